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
# R packages that the code imports; the first commit's own R.java files are not generated again.
extra=$(grep -v '^#' build/r-packages.txt | tr '\n' ':' | sed 's/:$//')
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --custom-package com.peltelin.driver --extra-packages "$extra" -F target/classes/resources.ap_
