#!/usr/bin/env bash
# Run by the build from target/: puts each AAR's classes on the class path (androidx.test's monitor
# on the test class path), links the app's res with the AARs' res through aapt into R sources and
# resources.ap_, and tells Robolectric where that file and the manifest are. support-compat's res is
# left out: androidx.core's holds the same names.
set -e
base=$1 framework=$2
rm -rf unpacked r
mkdir -p unpacked r classes test-classes/com/android/tools
res=(-S "$base/src/main/res")
packages=()
for aar in aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=unpacked/$name
    unzip -qo "$aar" -d "$dir"
    into=classes
    case $name in androidx.test.*) into=test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$into"; fi
    case $name in com.android.support.support-compat-*) continue ;; esac
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$framework" -J r -F resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/resources.ap_" \
    "$base/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
