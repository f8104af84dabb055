#!/usr/bin/env bash
# Appends resource fields to R.java, each with the next free value of its type:
#   bash scripts/r-add.sh TYPE NAME [NAME ...]   (TYPE: id, layout, string, drawable, color, ...)
# A name R.java already has is left as it is. Prints each field with its value.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
r=$root/src/main/java/com/callarex/hhz/R.java
type=$1; shift
exec 9>"$r.lock"
flock 9
for name in "$@"; do
  block=$(awk -v t="$type" '$0 ~ "static final class " t " " { on = 1 } on { print } on && /^    }/ { exit }' "$r")
  [ -n "$block" ] || { echo "R.java has no class $type" >&2; exit 1; }
  if grep -qE "int $name=" <<<"$block"; then echo "$type.$name $(grep -oE "int $name=0x[0-9a-f]+" <<<"$block" | cut -d= -f2) (kept)"; continue; fi
  max=$(grep -oE '=0x7f[0-9a-f]{6}' <<<"$block" | cut -c2- | sort | tail -n 1)
  value=$(printf '0x%08x' $((max + 1)))
  awk -v t="$type" -v line="        public static final int $name=$value;" '
    $0 ~ "static final class " t " " { on = 1 } on && /^    }/ { print line; on = 0 } { print }' "$r" > "$r.tmp" && mv "$r.tmp" "$r"
  echo "$type.$name $value"
done
