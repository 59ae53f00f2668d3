#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the androidx AARs on the class path
# (Maven puts no AAR there) and lets Debian's aapt write R classes and the resource table.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/generated-sources/r target/classes
stamp=target/aar/.unpacked
if [ ! -f "$stamp" ] || [ -n "$(find target/aar -name '*.aar' -newer "$stamp")" ]; then
  (cd target/classes && for f in ../aar/*.aar; do unzip -p "$f" classes.jar > ../aar/c.jar && jar xf ../aar/c.jar; done && rm -rf META-INF/*.kotlin_module.tmp)
  touch "$stamp"
fi
# The res/ of the AARs whose code needs its own resources at run time (AppCompatActivity inflates
# appcompat's abc_* layouts and reads its theme attributes). aapt v1 takes them as they are but for
# one attribute: android:lStar (API 31) is unknown to the API 29 framework-res, so it is left out of
# core's ColorStateListItem, and R's ColorStateListItem_android_lStar is pointed at the lStar
# attribute that core declares beside it.
aar_res=()
for a in appcompat-1.6.1 appcompat-resources-1.6.1 core-1.12.0; do
  d=target/aar-res/$a
  if [ ! -d "$d/res" ] || [ target/aar/$a.aar -nt "$d/res" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && unzip -qo ../../aar/$a.aar 'res/*')
    sed -i 's#<attr name="android:lStar"/>##' "$d"/res/values/values.xml
  fi
  aar_res+=(-S "$d/res")
done
# R packages that the code imports; the first commit's own R.java files are not generated again.
extra=$(grep -v '^#' build/r-packages.txt | tr '\n' ':' | sed 's/:$//')
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${aar_res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --custom-package com.peltelin.driver --extra-packages "$extra" -F target/classes/resources.ap_
find target/generated-sources/r -name R.java -exec sed -i \
  '/public static final int ColorStateListItem_lStar = /a\        public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;' {} +
