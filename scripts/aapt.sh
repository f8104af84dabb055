#!/usr/bin/env bash
# Compiles src/main/AndroidManifest.xml and src/main/res, with the res/ of the libraries that libs/
# unpacked, into TARGET/resources.ap_ for Robolectric, and writes the libraries' R classes into
# TARGET/generated-sources/r. The app's R stays src/main/java/com/callarex/hhz/R.java: the build
# fails where aapt gives one of its resources another value.
set -euo pipefail
shopt -s nullglob
root=$1 target=$2
framework=/usr/share/android-framework-res/framework-res.apk
libs=$root/libs/target/aar
res=() packages=()
for dir in "$libs"/*/; do
  [ -d "$dir/res" ] || continue
  res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
out=$target/aapt-r
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -I "$framework" -J "$out" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"

# Library R classes go to the build; the app's own is compared with R.java.
app_r=$out/com/callarex/hhz/R.java
(cd "$out" && find . -name R.java ! -path ./com/callarex/hhz/R.java -exec cp --parents {} "$target/generated-sources/r" \;)
fields() { awk '/static final class/ { type = $5 } /static final int [A-Za-z0-9_]+ *= *0x/ {
  sub(/;.*/, ""); split($0, kv, "="); n = kv[1]; sub(/.* /, "", n); gsub(/ /, "", kv[2]); print type "." n, kv[2] }' "$1" | sort; }
mismatch=$(join <(fields "$root/src/main/java/com/callarex/hhz/R.java") <(fields "$app_r") | awk '$2 != $3')
if [ -n "$mismatch" ]; then
  echo "aapt gives these resources other values than R.java (pin them in res/values/public.xml):" >&2
  echo "$mismatch" >&2
  exit 1
fi

# Robolectric reads the compiled resources and the manifest through this file.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.callarex.hhz
PROPS
