#!/usr/bin/env bash
# Run by the Maven build with every AAR: puts their classes into target/classes, and has aapt
# make R for the app and each library and the resource apk that Robolectric loads.
set -eu
res=() packages=() n=0
mkdir -p target/aar target/generated-sources/r
for aar in "$@"; do
    dir=target/aar/$((n++))
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
    "${res[@]}" --auto-add-overlay --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/startupgp.apk
