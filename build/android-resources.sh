#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the androidx AARs on the class path
# (Maven puts no AAR there) and lets Debian's aapt write R classes and the resource table from the
# app's res/ and the AARs' res/.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/generated-sources/r target/classes target/aar-res
stamp=target/aar/.unpacked
if [ "$(ls target/aar/*.aar)" != "$(cat "$stamp" 2>/dev/null)" ]; then
  rm -rf target/aar-res/*
  for f in target/aar/*.aar; do
    n=$(basename "$f" .aar)
    (cd target/classes && unzip -p "../../$f" classes.jar > ../aar/c.jar && jar xf ../aar/c.jar)
    mkdir -p "target/aar-res/$n"
    unzip -q -o "$f" 'res/*' AndroidManifest.xml -d "target/aar-res/$n" 2>/dev/null || true
  done
  python3 build/aar-res.py $(find target/aar-res -path '*/res/values*/values*.xml')
  ls target/aar/*.aar > "$stamp"
fi
# The R packages: the app's own imports (build/r-packages.txt) and each AAR's package, except the
# packages whose R.java the first commit holds. The first commit's androidx/coordinatorlayout/R.java
# holds the maker's attr ids, which Debian's aapt cannot give (attrs must be its first type), so the
# library's CoordinatorLayout would read no layout_behavior: that file stays out of the build and aapt's
# copy is compiled below into target/classes, beside the AARs' classes.
fixed=$(find src/main/java -name R.java | sed 's|src/main/java/||; s|/R.java||; s|/|.|g' | grep -vx androidx.coordinatorlayout)
aars=$(for m in target/aar-res/*/AndroidManifest.xml; do grep -o 'package="[^"]*"' "$m" | cut -d'"' -f2; done)
extra=$( (grep -v '^#' build/r-packages.txt; echo "$aars") | grep . | sort -u | grep -vxF "$fixed" | tr '\n' ':' | sed 's/:$//')
res=""
for d in target/aar-res/*/res; do [ -n "$(find "$d" -type f | head -1)" ] && res="$res -S $d"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --custom-package com.peltelin.driver --extra-packages "$extra" -F target/classes/resources.ap_
mkdir -p target/aar-r/androidx/coordinatorlayout
mv target/generated-sources/r/androidx/coordinatorlayout/R.java target/aar-r/androidx/coordinatorlayout/R.java
javac -nowarn -d target/classes target/aar-r/androidx/coordinatorlayout/R.java
