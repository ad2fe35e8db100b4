#!/usr/bin/env bash
# Full-tree check: compiles every source file, those kept out of the build included, without
# stopping, and prints the error count per folder (Kotlin first, then Java against its output).
# Usage: bash build/full-check.sh [work dir, default /tmp/full-check]   (run from the project root)
set -uo pipefail
cd "$(dirname "$0")/.."
out=${1:-/tmp/full-check}
rm -rf "$out/classes-full" "$out/kotlin-out"; mkdir -p "$out/classes-full" "$out/kotlin-out"
mvn -B -q -DbuildDir="$out" generate-sources dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile="$out/classpath.txt" \
  dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:1.9.24 || exit 1
cp="$out/classes:$(cat "$out/classpath.txt")"
m2=~/.m2/repository
kc=$(for j in org/jetbrains/kotlin/kotlin-compiler-embeddable/1.9.24 org/jetbrains/kotlin/kotlin-stdlib/1.9.24 \
  org/jetbrains/kotlin/kotlin-script-runtime/1.9.24 org/jetbrains/kotlin/kotlin-reflect/1.6.10 \
  org/jetbrains/kotlin/kotlin-daemon-embeddable/1.9.24 org/jetbrains/intellij/deps/trove4j/1.0.20200330 \
  org/jetbrains/annotations/13.0; do ls $m2/$j/*.jar | grep -v sources | head -1; done | paste -sd:)
srcs=(src/main/java stubs/java "$out/generated-sources/r")
java -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
  -cp "$cp" -d "$out/kotlin-out" $(find src/main/java -name '*.kt') $(find "${srcs[@]}" -name '*.java' 2>/dev/null) \
  > "$out/kotlin.log" 2>&1
javac -d "$out/classes-full" -cp "$out/kotlin-out:$cp" -Xmaxerrs 1000000 -nowarn -encoding UTF-8 \
  $(find "${srcs[@]}" -name '*.java' 2>/dev/null) > "$out/javac.log" 2>&1
echo "Kotlin errors per file:"
grep -oE "^[^ ]*src/main/java/[^:]+\.kt:[0-9]+:[0-9]+: error" "$out/kotlin.log" | sed 's|.*src/main/java/||; s|:.*||' | sort | uniq -c | sort -rn
echo "Java errors per folder (files with errors / errors):"
grep -oE "^(src/main/java|stubs/java)/[^:]+\.java:[0-9]+: error" "$out/javac.log" | cut -d: -f1 |
  awk '{f=$0; sub(/\/[^\/]*$/, "", f); sub(/^src\/main\/java\//, "", f); e[f]++; if (!(($0) in seen)) {seen[$0]=1; n[f]++}}
       END {for (f in e) printf "%6d %6d  %s\n", n[f], e[f], f}' | sort -k2 -rn
echo "total: $(grep -c ': error' "$out/javac.log") Java errors, $(grep -c ': error' "$out/kotlin.log") Kotlin errors (logs in $out)"
