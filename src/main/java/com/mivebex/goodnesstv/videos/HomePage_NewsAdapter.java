/*
 * Binds one row per entry of parallel string arrays (title, image, date, thumbnail, description,
 * video link, duration, view count) into a list or grid cell, choosing the layout from a static
 * mode string in Gallery_Videos_Fragment. Each row shows a thumbnail, title, relative date,
 * duration and shortened view count. Each row also gets a wishlist checkbox that adds or removes
 * the video's YouTube id in a local database table, a share button, and a row click that opens the
 * player. Entries with an empty video link are treated as news: their dates are parsed with a
 * different format and clicking them only shows a message. Helper methods turn timestamps into
 * milliseconds, YouTube-style durations into clock text and large counts into suffixed text.
 */
package com.mivebex.goodnesstv.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivebex.goodnesstv.DatabaseHandlerForMenu;
import com.mivebex.goodnesstv.R;
import com.mivebex.goodnesstv.Utils;
import com.mivebex.goodnesstv.helperclass.FontCache;
import com.mivebex.goodnesstv.helperclass.YouTubePlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.ocpsoft.prettytime.PrettyTime;

public class HomePage_NewsAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] Title;
    private final String[] Date;
    private final String[] Images;
    private final String[] video_img;
    private final String[] Des;
    private final String[] Video_url;
    private final String[] Duration;
    private final String[] ViewCount;

    /**
     * One database handler, created in the constructor and shared by the wishlist checks and
     * listeners of every row.
     */
    DatabaseHandlerForMenu dh;


    /**
     * The row count comes from title, so every other array that getView reads must be at least as
     * long as title or indexing it throws.
     */
    public HomePage_NewsAdapter(Context context, String[] title, String[] images, String[] date, String[] video_img, String[] des, String[] video_url, String[] duration, String[] viewCount) {
        super(context, R.layout.home_page_list_layout, title);
        this.context = context;
        this.Title = title;
        this.Images = images;
        this.Date = date;
        this.video_img = video_img;
        this.Des = des;
        this.Video_url = video_url;
        this.Duration = duration;
        this.ViewCount = viewCount;
        dh = new DatabaseHandlerForMenu(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

            // A fresh row is inflated on every call and the passed-in view is never reused, so
            // both layouts must contain every id looked up below.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (Gallery_Videos_Fragment.name.equals("gridview")) {
            view = inflater.inflate(R.layout.videos_gridview, parent, false);
        }
        else    {
            view = inflater.inflate(R.layout.home_page_list_layout, parent, false);
        }

        CheckBox wishlistbtn = (CheckBox) view.findViewById(R.id.wishlist);
        View wishlistParent = (View) wishlistbtn.getParent();

        // Enlarges the checkbox's touch target by 100 pixels on each side, in the parent's
        // coordinates; the parent forwards touches inside this rectangle to the checkbox, and
        // since a view holds only one touch delegate, setting another on the same parent would
        // replace this one.
        Rect delegateArea = new Rect();
        wishlistbtn.getHitRect(delegateArea);
        int extraHitArea = 100;
        delegateArea.top -= extraHitArea;    //increase top hit area
        delegateArea.left -= extraHitArea;   //increase left hit area
        delegateArea.bottom += extraHitArea; //increase bottom hit area
        delegateArea.right += extraHitArea;  //increase right hit area
        wishlistParent.setTouchDelegate(new TouchDelegate(delegateArea, wishlistbtn));


        // The initial state is set before the listener is attached, so restoring a saved entry
        // does not fire the listener and write to the database.
        if (dh.CheckIsDataAlreadyInDBorNot(YouTubePlayerActivity.getYouTubeVideoId(Video_url[position]), "Wishlist"))  {wishlistbtn.setChecked(true);}
        else    {wishlistbtn.setChecked(false);}

        wishlistbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The listener toggles on what the database holds, not on isChecked: an id already
                // saved under "Wishlist" is deleted, otherwise a row is added with the fixed value
                // 11, the title, thumbnail, link, date, duration and view count.
                if (dh.CheckIsDataAlreadyInDBorNot(YouTubePlayerActivity.getYouTubeVideoId(Video_url[position]), "Wishlist"))  {
                    dh.deleteWishlist(YouTubePlayerActivity.getYouTubeVideoId(Video_url[position]), "Wishlist");
                    Toast.makeText(context, "Video Removed from Wishlist!!", Toast.LENGTH_SHORT).show();
                }
                else    {
                    dh.addfavClothing(11, YouTubePlayerActivity.getYouTubeVideoId(Video_url[position]),
                            Title[position], video_img[position], Video_url[position], Date[position],
                            Duration[position], ViewCount[position], "Wishlist");

                    Toast.makeText(context, "Video Added to Wishlist!!", Toast.LENGTH_SHORT).show();
                }
            }
        });


                        ImageView share = (ImageView) view.findViewById(R.id.share_vid);
                        share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The context must be an Activity because it is cast for the
                                // network check; with no connection only a message is shown.
                                // Sharing sends the title as subject and the video link as text
                                // through a chooser, and any exception while starting it shows an
                                // error message instead.
                                if (Utils.isNetworkAvailable((Activity) context)) {

                                    try {
                                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Title[position]);
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, Video_url[position]);
                                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                    }
                                    catch (Exception e) {
                                        Toast.makeText(context, "Sorry! Error! Please Try After Some Time!!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    Toast.makeText(context, "Please check your internet connection..!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        ImageView imgview = (ImageView) view.findViewById(R.id.imageView3);


                        // An empty image string falls back to the video thumbnail; in both cases
                        // image_new is shown while loading and on failure. The listeners return
                        // false, so Glide still applies the loaded or error drawable itself.
                        if (Images[position].matches(""))    {
                            Glide.with(getContext()).load(video_img[position]).apply(
                                    RequestOptions.errorOf(R.drawable.image_new).placeholder(R.drawable.image_new))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(imgview);
                        }
                        else    {
                            Glide.with(getContext()).load(Images[position]).apply(
                                    RequestOptions.errorOf(R.drawable.image_new).placeholder(R.drawable.image_new))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                            return false;
                                        }
                                    })
                                    .into(imgview);
                        }




                        TextView title = (TextView) view.findViewById(R.id.video_title);
                        title.setText(Title[position]);

                        TextView date = (TextView) view.findViewById(R.id.video_date);


                        long todate;

                        // News entries, which have no video link, store dates as "yyyy-MM-dd
                        // HH:mm:ss", videos as ISO time with milliseconds and a trailing 'Z'; a
                        // parse failure gives 0, which PrettyTime then formats as a time relative
                        // to the start of the epoch.
                        if (Video_url[position].matches(""))   {
                            todate = timeStringtoMilis_for_NEWS(Date[position]);
                        }
                        else {
                            todate = timeStringtoMilis(Date[position]);
                        }

                        PrettyTime p = new PrettyTime();
                        String date1 = p.format(new Date(todate));

                        date.setText(date1);


                        Typeface font = FontCache.get("Roboto-Condensed.ttf", context);
                        title.setTypeface(font);
                        date.setTypeface(font);

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // News rows have nothing to play, so a click only shows a message
                                // chosen by connectivity. Video rows extract the YouTube id from
                                // the link and start the player; NO_HISTORY keeps the player off
                                // the back stack once the user leaves it.
                                if (Video_url[position].matches(""))    {
                                    if (Utils.isNetworkAvailable((Activity) context)) {
                                        Toast.makeText(context, "Sorry!!", Toast.LENGTH_LONG).show();
                                    }
                                    else    {
                                        Toast.makeText(context, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
                                    }

                                }
                                else {
                                    if (Utils.isNetworkAvailable((Activity) context)) {
                                        String link = Video_url[position];
                                        String video_id = YouTubePlayerActivity.getYouTubeVideoId(link);

                                        Intent intent = new Intent(context, YouTubePlayerActivity.class);
                                        intent.putExtra("video_id", video_id);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        context.startActivity(intent);
                                    }
                                    else    {
                                        Toast.makeText(context, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });

                        TextView viewcount = (TextView) view.findViewById(R.id.video_view_count);
                        TextView duration = (TextView) view.findViewById(R.id.txtduration);

                        duration.setTypeface(font);
                        viewcount.setTypeface(font);

                        try {
                            // If the conversion throws, the duration keeps the layout's default
                            // text; DurationNAb itself already returns "5:5" when it cannot parse.
                            duration.setText(DurationNAb(Duration[position]));
                        }
                        catch (Exception e) {}

                        try {
                            // Counts below 1000 are shown as received, larger ones shortened, for
                            // example 1500 gives "1.5K"; a count that is not a number leaves the
                            // text unchanged.
                            Double viwcout=Double.parseDouble(ViewCount[position]);

                            if (viwcout < 1000) {
                                viewcount.setText(ViewCount[position] + "\nViews");
                            } else {
                                viewcount.setText(coolFormat(viwcout, 0) + "\nViews");
                            }
                        }
                        catch (Exception e) {
                        }

        return view;
    }



    /**
     * The 'Z' is matched literally, so the zone is set to UTC, the zone that 'Z' stands for.
     * Returns 0 on a null or unparseable input.
     */
    private long timeStringtoMilis(String time) {

        // Custom date format
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        long time_Long=0;

        try {
            d = format.parse(time);

            time_Long = d.getTime();

        } catch (Exception e) {

        }
        return time_Long;
    }


    /**
     * Parses in the device's default time zone, since no zone is set, then adds a fixed 48,480,000
     * ms to the parsed time; returns 0 on null or unparseable input.
     */
    private long timeStringtoMilis_for_NEWS(String time) {

        // Custom date format
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        long time_Long=0;

        try {
            d = format.parse(time);

            long add_ist=48480000;

            time_Long = d.getTime()+add_ist;

        } catch (Exception e) {

        }

        return time_Long;
    }






    /**
     * Converts a YouTube-style duration by splitting after "PT" and then on the H and M letters:
     * "PT4M13S" gives "4:13", "PT45S" gives "0:45", "PT2M" gives "2:0", and "PT1H5M" becomes
     * "1H5M0S" and then "1:5:0". Parts are not zero-padded, so "PT4M5S" gives "4:5". Null input,
     * or input without "PT", throws inside the try and leaves the default "5:5".
     */
    private String DurationNAb(String Duration) {

        String duration = "5:5";
        try {
            String[] parts = Duration.split("PT");
            // Hours with no minutes or seconds get them as 0, so "PT1H" gives "1:0:0".
            if (parts[1].contains("H") && !parts[1].contains("M")) parts[1] = parts[1].replace("H", "H0M");
            if (parts[1].contains("H") && !parts[1].contains("S")) parts[1] = parts[1] + "0S";

            if (parts[1].contains("H") && parts[1].contains("M") && parts[1].contains("S"))   {
                String hourNthere = parts[1];
                String[] hourParts = hourNthere.split("H");
                String minSecThere = hourParts[1];
                String[] minSecParts = minSecThere.split("M");

                String hour = hourParts[0];
                String min = minSecParts[0];
                String sec = minSecParts[1];
                sec = sec.replaceAll("S", "");
                duration = hour + ":" + min + ":" + sec;
            }
            else if (parts[1].contains("M") && parts[1].contains("S"))   {
                String minSecThere = parts[1];
                String[] minSecParts = minSecThere.split("M");

                String min = minSecParts[0];
                String sec = minSecParts[1];
                sec = sec.replaceAll("S", "");
                duration = min + ":" + sec;
            }
            else if (parts[1].contains("S") == false)   {
                String min = parts[1].replaceAll("M", "");
                duration = min + ":0";
            }
            else {
                String sec = parts[1];
                sec = sec.replaceAll("S", "");
                duration = "0:" + sec;
            }
        }
        catch (Exception e) {}



        return duration;
    }


    /**
     * Suffixes for each factor of a thousand, indexed by the recursion depth.
     */
    private static char[] c = new char[]{'K', 'M', 'B', 'T'};

    /**
     * Recursive implementation, invokes itself for each factor of a thousand, increasing the class on each invokation.
     *
     * @param n         the number to format
     * @param iteration in fact this is the class from the array c
     * @return a String representing the number n formatted in a cool looking way.
     */
    private static String coolFormat(double n, int iteration) {
        // Scales n down by a thousand and truncates to tenths: 1999 gives 1.9, not 2.0, because
        // the cast to long drops the remainder before dividing.
        double d = ((long) n / 100) / 10.0;
        boolean isRound = (d * 10) % 10 == 0;//true if the decimal part is equal to 0 (then it's trimmed anyway)
        // For example 25000 gives d 25.0, which is round, so "25K"; 1234567 gives d 1234.5, not
        // below 1000, so the call repeats with 1234.5 and iteration 1, giving d 1.2 and "1.2M". A
        // non-zero decimal is kept only while d is at most 9.99; from 10 upward the decimals are
        // dropped, so 12500 gives "12K".
        return (d < 1000 ? //this determines the class, i.e. 'K', 'M' etc
                ((d > 99.9 || isRound || (!isRound && d > 9.99) ? //this decides whether to trim the decimals
                        (int) d * 10 / 10 : d + "" // (int) d * 10 / 10 drops the decimal
                ) + "" + c[iteration])
                : coolFormat(d, iteration + 1));
    }







}
