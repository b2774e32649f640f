#!/bin/bash
# Starts or stops the stand-in for the app's backend API and YouTube (server.py), for local runs
# and tests. Usage (as root, for ports 80 and 443): stubs/run.sh start|stop
#   start: makes stubs/run/ with a self-signed certificate for www.googleapis.com (cert.pem,
#          key.pem), a Java trust store holding it (truststore.jks, password "changeit") and a
#          hosts file for -Djdk.net.hosts.file (hosts), then starts server.py in the background
#          (pid in run/server.pid, output in run/server.log) and waits until 80 and 443 answer.
#   stop:  kills the pid in run/server.pid.
set -eu
DIR=$(cd "$(dirname "$0")" && pwd)
RUN="$DIR/run"
PIDFILE="$RUN/server.pid"

running() { [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; }
answers() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

case "${1:-}" in
start)
    mkdir -p "$RUN"
    if running; then
        echo "already running, pid $(cat "$PIDFILE")"
        exit 0
    fi
    if [ ! -f "$RUN/cert.pem" ] || [ ! -f "$RUN/key.pem" ]; then
        openssl req -x509 -newkey rsa:2048 -nodes -days 3650 \
            -subj "/CN=www.googleapis.com" -addext "subjectAltName=DNS:www.googleapis.com" \
            -keyout "$RUN/key.pem" -out "$RUN/cert.pem" 2>/dev/null
        rm -f "$RUN/truststore.jks"
    fi
    if [ ! -f "$RUN/truststore.jks" ]; then
        keytool -importcert -noprompt -alias stand-in-googleapis -file "$RUN/cert.pem" \
            -keystore "$RUN/truststore.jks" -storetype JKS -storepass changeit >/dev/null
    fi
    cat > "$RUN/hosts" <<EOF
127.0.0.1 localhost
127.0.0.1 backend.example
127.0.0.1 media.example
127.0.0.1 photos.example
127.0.0.1 content.example
127.0.0.1 gdata.youtube.com
127.0.0.1 www.googleapis.com
EOF
    python3 "$DIR/server.py" >"$RUN/server.log" 2>&1 &
    echo $! > "$PIDFILE"
    for _ in $(seq 50); do
        if ! running; then
            echo "server.py exited; see $RUN/server.log:" >&2
            tail -n 20 "$RUN/server.log" >&2
            rm -f "$PIDFILE"
            exit 1
        fi
        if answers 80 && answers 443; then
            echo "started, pid $(cat "$PIDFILE")"
            exit 0
        fi
        sleep 0.2
    done
    echo "ports 80 and 443 did not answer within 10 s; stopping" >&2
    kill "$(cat "$PIDFILE")" 2>/dev/null || true
    rm -f "$PIDFILE"
    exit 1
    ;;
stop)
    if ! running; then
        echo "not running"
        rm -f "$PIDFILE"
        exit 0
    fi
    pid=$(cat "$PIDFILE")
    kill "$pid"
    for _ in $(seq 50); do
        kill -0 "$pid" 2>/dev/null || break
        sleep 0.1
    done
    rm -f "$PIDFILE"
    echo "stopped, pid $pid"
    ;;
*)
    echo "usage: $0 start|stop" >&2
    exit 2
    ;;
esac
