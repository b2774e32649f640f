# Stand-in for the app's backend API and YouTube, for local runs and tests.
#
# Serves http on 127.0.0.1:80 and https on 127.0.0.1:443 (certificate run/cert.pem, key
# run/key.pem, both made by run.sh) and routes by Host header + path:
#   backend.example   /dashboard/index.php/api/<action>   backend JSON, form posts, PDFs
#   media.example, photos.example, content.example   /dashboard/<path>   images from data/images/
#   www.googleapis.com   /youtube/v3/search, playlistItems, videos
#   gdata.youtube.com    /feeds/api/users/<channel>/uploads
# Every answer is computed from data/*.json and the request; anything else is a 404.
# Shapes: those the app's loaders parse. Python 3 standard library only.

import json
import os
import re
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
IMAGES = os.path.join(DATA, "images")
RUN = os.path.join(HERE, "run")
API = "/dashboard/index.php/api/"
BACKEND_URL = "http://backend.example" + API

# Form actions and the fields each one must carry, in the order they are stored.
FORMS = {
    "prayer_request": ["name", "email", "message"],
    "sponsorship": ["episode", "name", "address", "telephone", "mobile", "email",
                    "transfer", "amount", "bank_detail", "date"],
    "application_form": ["course", "name", "email", "address", "pin_code", "telephone",
                         "mobile", "guardian", "guardian_pin", "occupation", "sex", "age_date",
                         "religion_cast", "education", "media_background", "gift"],
}
IMAGE_HOSTS = {"media.example", "photos.example", "content.example"}
write_lock = threading.Lock()


def load(name):
    with open(os.path.join(DATA, name + ".json"), encoding="utf-8") as f:
        return json.load(f)


def pdf_text(s):
    s = " ".join(str(s).split())  # one line: no newlines or tabs
    if len(s) > 90:
        s = s[:87] + "..."
    s = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    return s.encode("cp1252", "replace")


def make_pdf(title, lines):
    """A one-page PDF 1.4 (A4, Helvetica) with a title and one text line per entry."""
    text = b"BT /F1 16 Tf 18 TL 50 790 Td (" + pdf_text(title) + b") Tj T* /F1 11 Tf 15 TL T*\n"
    text += b"".join(b"(" + pdf_text(line) + b") Tj T*\n" for line in lines) + b"ET\n"
    objects = [
        b"<< /Type /Catalog /Pages 2 0 R >>",
        b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] "
        b"/Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
        b"<< /Length %d >>\nstream\n" % len(text) + text + b"endstream",
        b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
    ]
    out = b"%PDF-1.4\n"
    offsets = []
    for i, body in enumerate(objects, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n" % i + body + b"\nendobj\n"
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objects) + 1)
    out += b"".join(b"%010d 00000 n \n" % off for off in offsets)
    out += b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objects) + 1, xref)
    return out


def read_jsonl(action):
    path = os.path.join(RUN, action + ".jsonl")
    if not os.path.exists(path):
        return []
    with open(path, encoding="utf-8") as f:
        return [json.loads(line) for line in f if line.strip()]


def append_jsonl(action, record):
    """Appends one line to run/<action>.jsonl and returns its 1-based line number."""
    os.makedirs(RUN, exist_ok=True)
    with write_lock:
        n = len(read_jsonl(action)) + 1
        with open(os.path.join(RUN, action + ".jsonl"), "a", encoding="utf-8") as f:
            f.write(json.dumps(record, ensure_ascii=False) + "\n")
    return n


class Handler(BaseHTTPRequestHandler):
    server_version = "StandIn/1.0"

    def setup(self):
        super().setup()
        if isinstance(self.request, ssl.SSLSocket):
            self.request.do_handshake()  # here, in the request's thread, not in accept()

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    # --- answers ---

    def send(self, status, ctype, body):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, obj):
        self.send(200, "application/json; charset=utf-8",
                  json.dumps(obj, ensure_ascii=False).encode("utf-8"))

    def send_text(self, status, text):
        self.send(status, "text/plain; charset=utf-8", (text + "\n").encode("utf-8"))

    def not_found(self):
        self.send_text(404, "not found: %s %s%s" % (self.command, self.host, self.path))

    # --- routing ---

    def route(self, method):
        self.host = (self.headers.get("Host") or "").split(":")[0].lower()
        url = urlsplit(self.path)
        path = unquote(url.path)
        params = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        if method == "POST":
            length = int(self.headers.get("Content-Length") or 0)
            body = self.rfile.read(length).decode("utf-8", "replace")
            form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        else:
            form = {}

        if self.host == "backend.example" and path.startswith(API):
            return self.backend(method, path[len(API):], {**params, **form}, form)
        if self.host in IMAGE_HOSTS and path.startswith("/dashboard/") and method == "GET":
            return self.image(path[len("/dashboard/"):])
        if self.host == "www.googleapis.com" and path.startswith("/youtube/v3/") and method == "GET":
            return self.youtube(path[len("/youtube/v3/"):], params)
        m = re.fullmatch(r"/feeds/api/users/([^/]+)/uploads", path)
        if self.host == "gdata.youtube.com" and m and method == "GET":
            return self.gdata_uploads()
        self.not_found()

    # --- backend.example ---

    def backend(self, method, action, params, form):
        if action in FORMS:
            if method != "POST":
                return self.send_text(405, "use POST for " + action)
            return self.form_post(action, form)
        m = re.fullmatch(r"pdf/(\d+)", action)
        if m:
            return self.application_pdf(int(m.group(1)))

        if action == "vidcats":
            return self.send_json({"vidcategories": load("categories")})
        if action == "livetv":
            return self.send_json({"URL": load("livetv")})
        m = re.fullmatch(r"vidcat/(\d+)", action)
        if m:
            return self.category_videos(m.group(1))
        if action == "newsList":
            return self.news_list(params.get("id"))
        if action == "schedule":
            return self.send_json(load("schedule"))
        if action == "newsticker":
            return self.send_json({"newsticker": load("ticker")})
        if action == "playlist":
            return self.send_json({"playlist": load("playlists")})
        if action == "videos":
            videos = sorted(load("featured"), key=lambda v: v["creation_time"], reverse=True)
            return self.send_json({"videos": videos})
        if action in ("albums", "albums_new"):
            return self.albums(with_count=(action == "albums"))
        m = re.fullmatch(r"album/(\d+)", action)
        if m:
            return self.album(m.group(1))
        self.not_found()

    def category_ids(self):
        return {c["id"] for c in load("categories")}

    def category_videos(self, cat):
        if cat not in self.category_ids():
            return self.not_found()
        videos = [{k: v[k] for k in ("id", "title", "thumbnail", "url", "creation_time")}
                  for v in load("category_videos") if v["cat"] == cat]
        videos.sort(key=lambda v: v["creation_time"], reverse=True)
        self.send_json({"video_category": {"videos": videos}})

    def news_list(self, cat):
        if cat is None:
            return self.send_text(400, "newsList needs id=<category id>")
        if cat not in self.category_ids():
            return self.not_found()
        keys = ("id", "title", "thumb", "video_thumb", "news_video", "comments", "description")
        news = [{k: n[k] for k in keys} for n in load("news") if n["cat"] == cat]
        self.send_json({"newsList": news})

    def albums(self, with_count):
        data = load("albums")
        out = []
        for a in data["albums"]:
            item = {k: a[k] for k in ("id", "title", "path", "description")}
            if with_count:
                item["count"] = str(sum(1 for p in data["photos"] if p["album"] == a["id"]))
            out.append(item)
        self.send_json({"albums": out})

    def album(self, album_id):
        data = load("albums")
        if album_id not in {a["id"] for a in data["albums"]}:
            return self.not_found()
        photos = [{k: p[k] for k in ("pid", "title", "description", "path")}
                  for p in data["photos"] if p["album"] == album_id]
        self.send_json({"album": {"photos": photos}})

    def form_post(self, action, form):
        fields = FORMS[action]
        missing = [f for f in fields if f not in form]
        if missing:
            return self.send_text(400, "missing field(s): " + ", ".join(missing))
        n = append_jsonl(action, {f: form[f] for f in fields})
        if action == "application_form":
            return self.send_json({"success": "%spdf/%d" % (BACKEND_URL, n)})
        self.send_json({"success": "1"})

    def application_pdf(self, n):
        forms = read_jsonl("application_form")
        if not 1 <= n <= len(forms):
            return self.not_found()
        record = forms[n - 1]
        lines = ["%s: %s" % (f.replace("_", " ").capitalize(), record.get(f, ""))
                 for f in FORMS["application_form"]]
        self.send(200, "application/pdf", make_pdf("Application form %d" % n, lines))

    # --- images ---

    def image(self, rel):
        full = os.path.normpath(os.path.join(DATA, rel))
        if os.path.dirname(full) != IMAGES or not full.endswith(".png") or not os.path.isfile(full):
            return self.not_found()
        with open(full, "rb") as f:
            self.send(200, "image/png", f.read())

    # --- YouTube ---

    def youtube(self, endpoint, params):
        data = load("youtube")
        by_id = {v["videoId"]: v for v in data["uploads"]}
        try:
            limit = max(0, min(50, int(params.get("maxResults", "5"))))
        except ValueError:
            return self.send_text(400, "maxResults must be a number")

        if endpoint == "search":
            # The stand-in has one channel: any channelId gets its uploads.
            if "channelId" not in params:
                return self.send_text(400, "search needs channelId")
            videos = list(data["uploads"])
            if params.get("order") == "date":
                videos.sort(key=lambda v: v["publishedAt"], reverse=True)
            items = [{"id": {"videoId": v["videoId"]},
                      "snippet": {"title": v["title"], "publishedAt": v["publishedAt"],
                                  "thumbnails": {"medium": {"url": v["thumbnail"]}}}}
                     for v in videos[:limit]]
            return self.send_json({"items": items})

        if endpoint == "playlistItems":
            playlist = params.get("playlistId")
            if not playlist:
                return self.send_text(400, "playlistItems needs playlistId")
            if playlist not in data["playlists"]:
                return self.not_found()
            items = [{"snippet": {"playlistId": playlist, "title": v["title"],
                                  "publishedAt": v["publishedAt"],
                                  "thumbnails": {"medium": {"url": v["thumbnail"]}},
                                  "resourceId": {"videoId": v["videoId"]}}}
                     for v in (by_id[i] for i in data["playlists"][playlist][:limit])]
            return self.send_json({"items": items})

        if endpoint == "videos":
            if "id" not in params:
                return self.send_text(400, "videos needs id")
            parts = set(params.get("part", "contentDetails,statistics").split(","))
            items = []
            for vid in params["id"].split(","):
                v = by_id.get(vid.strip())
                if v is None:
                    continue  # like YouTube: unknown ids are left out
                item = {"id": v["videoId"]}
                if "contentDetails" in parts:
                    item["contentDetails"] = {"duration": v["duration"]}
                if "statistics" in parts:
                    item["statistics"] = {"viewCount": v["viewCount"]}
                items.append(item)
            return self.send_json({"items": items})
        self.not_found()

    def gdata_uploads(self):
        # The old v2 "jsonc" feed; like search, any channel gets the one channel's uploads.
        videos = sorted(load("youtube")["uploads"], key=lambda v: v["publishedAt"], reverse=True)
        items = [{"id": v["videoId"], "title": v["title"], "uploaded": v["publishedAt"],
                  "thumbnail": {"hqDefault": v["thumbnail"]},
                  "player": {"mobile": "https://m.youtube.com/watch?v=" + v["videoId"]}}
                 for v in videos]
        self.send_json({"data": {"items": items}})


class Server(ThreadingHTTPServer):
    def handle_error(self, request, client_address):
        err = sys.exc_info()[1]
        if isinstance(err, (ssl.SSLError, ConnectionError)):  # e.g. a port probe, a bad client
            sys.stderr.write("%s: %s\n" % (client_address[0], err))
        else:
            super().handle_error(request, client_address)


def main():
    cert, key = os.path.join(RUN, "cert.pem"), os.path.join(RUN, "key.pem")
    if not (os.path.exists(cert) and os.path.exists(key)):
        sys.exit("missing %s or %s: start with run.sh, which makes them" % (cert, key))
    http = Server(("127.0.0.1", 80), Handler)
    https = Server(("127.0.0.1", 443), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    https.socket = ctx.wrap_socket(https.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=http.serve_forever, daemon=True).start()
    print("serving http://127.0.0.1:80 and https://127.0.0.1:443", flush=True)
    https.serve_forever()


if __name__ == "__main__":
    main()
