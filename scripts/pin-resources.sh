#!/usr/bin/env bash
# Rewrites src/main/res/values/public.xml: every resource that aapt builds and R.java names is
# pinned to R.java's value, and each pinned id is declared in ids.xml. Run it after adding
# resources (libs/ must be built first: mvn -B install -pl libs -am).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
public=$root/src/main/res/values/public.xml
ids=$root/src/main/res/values/ids.xml
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
exec 8>"${TMPDIR:-/tmp}/pin-resources.lock"
flock 8
mv "$public" "$tmp/public.xml" 2>/dev/null || true
mv "$ids" "$tmp/ids.xml" 2>/dev/null || true
bash "$root/scripts/aapt.sh" "$root" "$tmp" >"$tmp/aapt.log" 2>&1 || true
if [ ! -f "$tmp/aapt-r/com/callarex/hhz/R.java" ]; then
  mv "$tmp/public.xml" "$public" 2>/dev/null; mv "$tmp/ids.xml" "$ids" 2>/dev/null
  cat "$tmp/aapt.log" >&2; exit 1
fi
fields() { awk '/static final class/ { type = $5 } /static final int [A-Za-z0-9_]+ *= *0x/ {
  sub(/;.*/, ""); split($0, kv, "="); n = kv[1]; sub(/.* /, "", n); gsub(/ /, "", kv[2]); print type "." n, kv[2] }' "$1" | sort; }
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<!-- Written by scripts/pin-resources.sh: each resource keeps the value R.java gives it. -->'
  echo '<resources>'
  join <(fields "$root/src/main/java/com/callarex/hhz/R.java") <(fields "$tmp/aapt-r/com/callarex/hhz/R.java") |
    awk '{ split($1, tn, "."); printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", tn[1], tn[2], $2 }'
  echo '</resources>'
} > "$public"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<!-- Written by scripts/pin-resources.sh: the ids that public.xml pins. -->'
  echo '<resources>'
  sed -n 's/.*type="id" name="\([^"]*\)".*/    <item type="id" name="\1"\/>/p' "$public"
  echo '</resources>'
} > "$ids"
