#!/usr/bin/env bash
# Android build step, run by Maven in generate-sources: unpacks each AAR that Maven copied to
# target/aars (its classes into target/classes), packages src/main/res with every AAR's res through
# aapt, writes R for the app, the framework and each AAR's package, and tells Robolectric where the
# manifest and the resource apk are.
set -euo pipefail
base=$1
target=$base/target
gen=$target/generated-sources/r
classes=$target/classes
mkdir -p "$gen" "$classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=org.jalbetor.market.framework
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J "$gen" -F "$target/resources.ap_"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=auto.wealth.water.notify.remind.alert
PROPS
