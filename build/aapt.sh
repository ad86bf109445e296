#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies
# has copied every AAR (direct and transitive) to target/aar-files/. It
#  1. unpacks each AAR to target/aars/<groupId>.<artifactId>-<version>/;
#  2. puts each AAR's classes.jar (and libs/*.jar) into target/classes, so that kotlinc,
#     javac and surefire find them on the ordinary class path;
#  3. links the app's res/ with every AAR's res/ (Debian aapt, against Debian's API 29
#     framework-res.apk) into target/resources.ap_ (the binary resources Robolectric loads)
#     and writes R.java for the app package and every AAR package into
#     target/generated-sources/r (aapt --extra-packages: one id space, many R classes).
set -euo pipefail
base="$1"                       # ${project.basedir}
target="$2"                     # ${project.build.directory}
framework="${3:-/usr/share/android-framework-res/framework-res.apk}"
aar_files="$target/aar-files"
aars="$target/aars"
classes="$target/classes"
gen="$target/generated-sources/r"

# unzip is faster than one `jar` JVM per archive; jar (JDK) is the fallback
if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }; else x() { (cd "$2" && jar xf "$1"); }; fi
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

# The AAR set of this build (copy-dependencies only adds files, so the folder is emptied at
# the end). When it changed (a version bump), everything unpacked before is dropped, stale
# classes in target/classes included: they are recompiled below anyway.
set_now=$(cd "$aar_files" && ls *.aar 2>/dev/null | sort | tr '\n' ' ')
if [ "$set_now" != "$(cat "$aars/.set" 2>/dev/null)" ]; then
  rm -rf "$aars" "$classes" "$target/maven-status"
  mkdir -p "$aars" "$classes"
  for f in "$aar_files"/*.aar; do
    [ -f "$f" ] || continue
    d="$aars/$(basename "$f" .aar)"
    mkdir -p "$d" && x "$f" "$d"
    # aapt v1 does not know two things that AARs built by newer tools write in res/values:
    #   <id name="x"/>  (aapt2 short form)        -> <item type="id" name="x"/>
    #   <attr format="..." name="android:foo"/>    -> <attr name="android:foo"/> (the format
    #      of a framework attr is the framework's; aapt v1 takes it for a redefinition)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -E -i \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    # the AAR's classes (no R classes in them: the R.java written below provides those);
    # META-INF stays: kotlinc needs the META-INF/*.kotlin_module files of Kotlin libraries
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && x "$j" "$classes"
    done
  done
  echo "$set_now" > "$aars/.set"
fi
rm -rf "$aar_files"

res_args=()
pkgs=()
for d in "$aars"/*/; do
  d="${d%/}"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done

# packages of the code whose own R class is the app's R (the code imports R from these)
pkgs+=(app.tracking app.lib.core.tracking app.lib.shared.core app.tracking.core.common armada.sdk.runtime.core
       internal.runtime.support.common support.shared.core.lib)

app_res=(); [ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
assets=();  [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)")

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$gen" "${extra[@]}" \
  --output-text-symbols "$target" \
  -F "$target/resources.ap_"
echo "aapt: $(find "$gen" -name R.java | wc -l) R classes, ${#res_args[@]} AAR res dirs -> $target/resources.ap_"

# The R holders that the code names besides R (build/r-holders.txt): copies of the app R's groups.
app_r="$gen/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n1 | tr . /)/R.java"
grep -v '^#' "$base/build/r-holders.txt" | while read -r cls groups; do
  [ -n "$cls" ] || continue
  pkg="${cls%.*}"; name="${cls##*.}"; out="$gen/${pkg//.//}/$name.java"
  mkdir -p "$(dirname "$out")"
  { echo "/* Written by build/aapt.sh from the aapt-generated R (build/r-holders.txt). */"
    echo "package $pkg;"
    echo "public final class $name {"
    for g in $groups; do
      awk -v group="${g#*=}" -v alias="${g%%=*}" '
        $0 ~ "^    public static final class " group " \\{" { on = 1; sub("class " group " ", "class " alias " "); print; next }
        on { print; if ($0 ~ /^    };?$/) { on = 0; done = 1 } }
        END { if (!done) print "    public static final class " alias " {\n    }" }' "$app_r"
    done
    echo "}"; } > "$out"
done
