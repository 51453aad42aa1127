#!/usr/bin/env bash
# Starts the chat server stand-in (prosody.cfg.lua beside this script) in the background on
# 127.0.0.1:PORT (default 5222), with its data in a new temporary directory. Prints the server's
# pid; stop it with kill PID. Needs Debian's prosody (apt-get install prosody).
set -e
port=${1:-5222}
here=$(cd "$(dirname "$0")" && pwd)
dir=$(mktemp -d /tmp/chat-server.XXXXXX)
sed -e "s#@DATA@#$dir#g" -e "s#@PORT@#$port#g" "$here/prosody.cfg.lua" > "$dir/prosody.cfg.lua"
# prosody refuses to run as root: then it runs as its own user, which owns the data
as=""
if [ "$(id -u)" = 0 ]; then chown -R prosody "$dir"; as="setpriv --reuid=prosody --regid=prosody --init-groups"; fi
$as prosody --config "$dir/prosody.cfg.lua" > "$dir/stdout.log" 2>&1 &
echo $!
