#!/bin/sh
# Unpacks the Android libraries that Maven copied to target/libs, adds their classes and sources
# and those of stubs/ to the build, and makes R and the resource apk with aapt.
set -e
cd "$(dirname "$0")/target"
rm -rf aar gen
mkdir -p aar gen classes
S= P=
for f in libs/*; do
  d=aar/$(basename "$f")
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'; fi
  if [ -d "$d/src" ]; then cp -r "$d/src/." gen/; fi
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
cp -r ../stubs/. gen/
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -J gen -F resources.ap_
