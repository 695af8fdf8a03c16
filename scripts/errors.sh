#!/bin/bash
# Compiles the whole tree (src/main/java + stubs/, nothing left out) in a private folder and lists every error:
# all messages in the file it names, and on the terminal the count of errors per file.
#   --r         run `mvn generate-sources` first (R.java, AAR classes, class path) after resources change
#   --left-out  drop the files with errors until the rest compiles, and write scripts/left-out.txt,
#               the list the default build leaves out
set -u
cd "$(dirname "$0")/.."
R=$PWD/target/generated-sources/r K=~/.m2/repository/org/jetbrains
mkdir -p target
if [ "${1:-}" = --r ] || [ ! -f target/cp.txt ]; then
  [ "${1:-}" != --r ] || shift
  mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile \
    >target/errors-mvn.log 2>&1 || { cat target/errors-mvn.log; exit 1; }
fi
CP=$(cat target/cp.txt):$PWD/target/classes
KC=$K/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar:$K/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar:$K/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar:$K/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$K/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar:$K/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$K/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$K/annotations/13.0/annotations-13.0.jar
W=$(mktemp -d "$PWD/target/errors.XXXX") S=$W/src
mkdir -p $S; cp -r src/main/java/. $S/; [ ! -d stubs ] || cp -r stubs/. $S/
find $S -type f ! -name '*.java' ! -name '*.kt' -delete
: > $W/left-out
while :; do
  # Kotlin first (it reads the Java sources), then javac over every Java file with the Kotlin classes
  rm -rf $W/kt $W/classes; mkdir -p $W/kt $W/classes
  kts=$(find $S -name '*.kt')
  [ -z "$kts" ] || (cd $S && java -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -jvm-target 1.8 -cp "$CP" -d $W/kt $S $R 2>&1) \
    | grep -E '^[^ ]*\.kt:[0-9]+:[0-9]+: error:' | sed "s#^#$S/#" > $W/errors.txt
  javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -source 8 -target 8 -d $W/classes -cp "$W/kt:$CP" \
    $(find $S $R -name '*.java') 2>&1 | grep -E '^/.*\.java:[0-9]+: error:' >> $W/errors.txt
  [ "${1:-}" = --left-out ] || break
  bad=$(sed -E 's#^(/[^:]*\.(java|kt)):.*#\1#' $W/errors.txt | sort -u)
  [ -n "$bad" ] || break
  for f in $bad; do rm -f "$f"; echo "${f#$S/}" >> $W/left-out; done
done
if [ "${1:-}" = --left-out ]; then
  { echo '# Written by scripts/errors.sh --left-out: sources that do not compile yet, left out of the default build'
    while read -r f; do if [ -f "src/main/java/$f" ]; then echo "src/main/java/$f"; else echo "stubs/$f"; fi; done < $W/left-out | sort -u; } > scripts/left-out.txt
  echo "left out: $(grep -vc '^#' scripts/left-out.txt) files (scripts/left-out.txt)"
  rm -rf $W
else
  sed -E "s#^$S/##; s#:[0-9]+(:[0-9]+)?: error: .*##" $W/errors.txt | sort | uniq -c | sort -rn
  echo "$(wc -l < $W/errors.txt) errors in $(sed -E 's#:[0-9].*##' $W/errors.txt | sort -u | wc -l) files: $W/errors.txt"
  rm -rf $W/src $W/kt $W/classes
fi
