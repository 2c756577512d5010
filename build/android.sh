#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar onto the class paths, compiles and links the Android
# resources with aapt2, and writes R and Robolectric's test_config.properties. Called by pom.xml.
set -euo pipefail
ANDROID_JAR="$1"
T="$PWD/target"
X="$T/aar-x"
RES="$T/res-compiled"
mkdir -p "$X" "$RES" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

packages=()
overlays=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$X/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" classes.jar -d "$dir.tmp" 2>/dev/null || true
        if [[ "$name" != androidx.* ]] && [ -f "$dir.tmp/classes.jar" ] && [ "$(unzip -p "$dir.tmp/classes.jar" | grep -ac 'android/support/')" != 0 ]; then
            java -cp "$JETIFIER_CP" build/Jetify.java "$aar" "$dir.jetified.aar"
            unzip -q -o "$dir.jetified.aar" -d "$dir"
        else
            unzip -q -o "$aar" -d "$dir"
        fi
        rm -rf "$dir.tmp" "$dir.jetified.aar"
        touch "$dir/.done"
    fi
    case "$name" in
        androidx.test.*) classes="$T/test-classes" ;;
        *) classes="$T/classes" ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "androidx.cardview" ] && packages+=("$pkg")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        zip="$RES/$name.zip"
        [ -f "$zip" ] && [ "$zip" -nt "$dir/.done" ] || aapt2 compile --dir "$dir/res" -o "$zip"
        overlays+=(-R "$zip")
    fi
done

rm -f "$RES/app.zip"
aapt2 compile --dir src/main/res -o "$RES/app.zip"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$ANDROID_JAR" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --java "$T/generated-sources/r" --extra-packages "$extra" --stable-ids build/stable-ids.txt \
    "${assets[@]}" -o "$T/resources.ap_" "${overlays[@]}" -R "$RES/app.zip"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=cn.calsato
PROPS
