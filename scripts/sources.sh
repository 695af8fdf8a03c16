#!/bin/bash
# Run by Maven in generate-sources: target/main-src = src/main/java + stubs/, less the files named in scripts/left-out.txt
# (the sources that do not compile yet; see README). scripts/errors.sh compiles the whole tree instead.
set -eu
D=target/main-src
rm -rf $D; mkdir -p $D
cp -r src/main/java/. $D/
[ ! -d stubs ] || cp -r stubs/. $D/
find $D -type f ! -name '*.java' ! -name '*.kt' -delete
[ -z "${ALL:-}" ] && [ -f scripts/left-out.txt ] || exit 0
grep -v '^#' scripts/left-out.txt | sed -E 's#^(src/main/java|stubs)/##' | while read -r f; do [ -z "$f" ] || rm -f "$D/$f"; done
