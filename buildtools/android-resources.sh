#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs' classes onto the class paths,
# runs Debian's aapt over src/main/res and the AARs' res to make R (app and libraries) and the
# compiled resources Robolectric reads, writes Robolectric's test_config.properties, and puts the
# compile-only copies of Context and ContextWrapper into the compile output (see StripHiddenApi.java).
# Usage: android-resources.sh TARGET_DIR ANDROID_ALL_JAR
set -eu
target=$1
tools=$(cd "$(dirname "$0")" && pwd)
base=$(dirname "$tools")
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar" "$target/generated-sources/r"
res=() packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > "$target/aar/test-classes.jar"
    unzip -q -o "$target/aar/test-classes.jar" -d "$target/test-classes" -x 'META-INF/*' || [ $? -eq 11 ]
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.ap_"
# the app keeps its own com.belvodex.fleet.ifam.Manifest with the same permission
rm -f "$target/generated-sources/r/com/belvodex/fleet/ifam/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.belvodex.fleet.ifam
PROPS
java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED "$tools/StripHiddenApi.java" "$2" "$target/classes"
