#!/usr/bin/env bash
# Unpacks each AAR that libs/ copied to TARGET/aar: its classes (and libs/*.jar) into TARGET/classes,
# its res/ into TARGET/aar/NAME/res, where scripts/aapt.sh finds it.
set -euo pipefail
shopt -s nullglob
target=$1
mkdir -p "$target/classes"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # unzip exits 11 for a jar that holds nothing but META-INF (support-v4 is such a jar)
    { unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? = 11 ]; }
  done
done
