#!/usr/bin/env bash
# Developer tools (not part of the build): after one `mvn -B test`, writes the class paths that
# jc (javac) and kc (kotlinc) use into target/dev/.
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd); dev="$root/target/dev"; mkdir -p "$dev"
(cd "$root" && mvn -q dependency:build-classpath -Dmdep.outputFile="$dev/cp.txt" -Dmdep.includeScope=test >/dev/null)
# the AARs' own classes only (target/classes also holds the app's, which must not stand in for sources)
rm -rf "$dev/aarclasses"; mkdir -p "$dev/aarclasses"
for j in "$root"/target/aars/*/classes.jar "$root"/target/aars/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d "$dev/aarclasses"
done
echo "$dev/aarclasses:$(tr ':' '\n' < "$dev/cp.txt" | grep -v '\.aar$' | paste -sd:)" > "$dev/javacp.txt"
K=~/.m2/repository/org/jetbrains
ls $K/kotlin/kotlin-compiler-embeddable/2.2.21/*.jar $K/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar \
   $K/kotlin/kotlin-script-runtime/2.2.21/*.jar $K/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar $K/kotlin/kotlin-daemon-embeddable/2.2.21/*.jar \
   $K/intellij/deps/trove4j/*/trove4j-*.jar $K/annotations/13.0/annotations-13.0.jar \
   $K/kotlinx/kotlinx-coroutines-core-jvm/*/kotlinx-coroutines-core-jvm-*.jar | paste -sd: > "$dev/kotlinc-cp.txt"
echo "ok: $dev"
