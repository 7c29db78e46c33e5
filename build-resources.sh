#!/bin/sh
# Unpacks the support library AARs (classes into target/classes) and links the app's resources
# with theirs into target/app.apk and the R classes, as Android's build would.
set -e
out=target
mkdir -p $out/classes $out/generated-sources/r $out/aar-x
res="" pkgs=""
for aar in $out/aar/*.aar; do
  dir=$out/aar-x/$(basename "$aar" .aar)
  rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out/classes
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r -F $out/app.apk
