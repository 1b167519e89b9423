#!/usr/bin/env bash
# Compiles the app's res with the libraries' res (unpacked by ../libs) through Debian's aapt v1:
# R for the app and for every library package that has resources (compiled into target/classes),
# the resources apk, and the test_config.properties that points Robolectric at both.
set -euo pipefail
here=$(pwd)
aars=../libs/target/aar
res_args=(-S ../src/main/res)
packages=()
for dir in "$aars"/*/; do
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf target/generated-sources/r
mkdir -p target/generated-sources/r target/classes target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
    -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F target/resources.ap_
find target/generated-sources/r -name R.java > target/r-sources.txt
javac -nowarn -encoding UTF-8 -d target/classes @target/r-sources.txt
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$here/../src/main/AndroidManifest.xml
android_resource_apk=$here/target/resources.ap_
android_custom_package=mp4.mediaplayer.videoplayer
PROPS
