#!/bin/bash
# Runs the command it is given beside the local WebDAV server that TestDAV talks to: Apache
# httpd's mod_dav from Debian, configured by stubs/httpd.conf and serving a fresh folder with eedb/.
set -e
command -v apache2 >/dev/null || { apt-get update && apt-get install -y apache2; }
export DAV_ROOT=$(mktemp -d)
mkdir -p "$DAV_ROOT/www/eedb"
chown -R www-data:www-data "$DAV_ROOT"
apache2 -f "$(dirname "$(readlink -f "$0")")/httpd.conf" -DFOREGROUND &
SERVER=$!
trap 'kill $SERVER; wait $SERVER || true; rm -rf "$DAV_ROOT"' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; do kill -0 $SERVER; sleep 0.2; done
"$@"
