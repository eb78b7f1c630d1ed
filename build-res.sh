#!/usr/bin/env bash
# Unpacks the AAR libraries, puts their classes on the class path and links the app's and the
# libraries' resources with aapt into R classes and a resource apk that Robolectric reads.
# Called by the pom in generate-sources: build-res.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
t="$1"; framework="$2"; base="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$t/aars" "$t/classes" "$t/test-jars" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

unpack() { # $1 aar folder, $2 classes folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar); dir="$t/aars/$name"
        if [ ! -d "$dir" ]; then unzip -qo "$aar" -d "$dir"; fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack "$t/aar-files" "$t/classes"
unpack "$t/test-aar-files" "$t/test-jars"

res=(-S "$base/src/main/res"); pkgs=()
for aar in "$t"/aar-files/*.aar; do
    dir="$t/aars/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" \
    -A "$base/src/main/assets" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=net.lavanatv
EOF
