#!/bin/sh
# Build step (run by maven-antrun in generate-sources): unpacks each AAR, puts its classes on the
# class path (target/classes), patches its res for Debian's aapt v1, then makes every R class and
# the resources apk, and the file through which Robolectric finds them.
# Usage: aapt.sh <basedir> <target dir> <aar>...
set -e
base=$1; target=$2; shift 2
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=""; pkgs=""
for aar in "$@"; do
  d="$target/aar/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$target/classes"; fi
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then pkgs="$pkgs:$pkg"; fi
done
# The assets are src/main/assets with the scripts the build unpacked into $target/assets beside them.
mkdir -p "$target/assets"
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$target/assets/"; fi
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res -A "$target/assets" \
  --extra-packages "${pkgs#:}" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.calderio.lty
PROPS
