#!/bin/bash
# Makes each app's resource apk with Debian's aapt: its manifest, its group's overlay (video
# where its R.java has video_fullView, else plain), the shared res and the assets.
set -e
cd "$(dirname "$0")"
out=$1
mkdir -p "$out"
for manifest in apps/*/AndroidManifest.xml; do
    app=$(basename "$(dirname "$manifest")")
    group=plain
    grep -q video_fullView "java/com/$app/R.java" && group=video
    aapt package -f -M "$manifest" -S "overlay/$group" -S res --auto-add-overlay -A assets \
        -I /usr/share/android-framework-res/framework-res.apk -F "$out/$app.apk"
done
