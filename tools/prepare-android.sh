#!/usr/bin/env bash
# The Android part of the build, run by Maven (pom.xml, generate-sources) with the build directory:
#  1. unpacks each AAR that Maven copied to <target>/aar and puts its classes in <target>/classes,
#     the class path of both the compile and the tests;
#  2. runs Debian's aapt on the manifest, src/main/res, the assets and the AARs' resources:
#     the R classes (constant ids) of com.giphy.camera and of each library with resources,
#     and the packaged resources that Robolectric reads through com/android/tools/test_config.properties;
#  3. builds the app's native library libcommonUtils for this host into <target>/native.
set -euo pipefail
target=$(realpath "$1")
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/native"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' >/dev/null
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# The assets: src/main/assets, and the ffmpeg stand-in from stubs/ under the ABIs FFmpegInstaller picks.
rm -rf "$target/assets" && mkdir -p "$target/assets"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$target/assets/"
if [ -f "$root/stubs/bin/ffmpeg" ]; then
  for abi in armeabi-v7a x86; do mkdir -p "$target/assets/$abi" && cp "$root/stubs/bin/ffmpeg" "$target/assets/$abi/ffmpeg"; done
fi

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -0 '' \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -A "$target/assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.giphy.camera
EOF

if [ -d "$root/src/main/c" ]; then
  java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/libcommonUtils.so" "$root"/src/main/c/*.c -ldl
fi
