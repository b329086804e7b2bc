#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): the AARs that maven-dependency-plugin copied to
# target/aar-files are unpacked, their classes go into target/classes (target/test-aars into target/test-classes), their res/ folders
# mended for Debian's aapt1 (the rules below), and one aapt run makes R for the app and for every
# library package, plus the resource apk that Robolectric reads through test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
res=$target/aar-res
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
stamp=$target/.android-prepared
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

# Skip when nothing that aapt reads changed since the last run.
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$0" "$target/aar-files" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi

extract() { # $1 jar, $2 folder
  (cd "$2" && jar xf "$1")
}
for kind in aar test-aar; do # the AAR files that maven-dependency-plugin copied, unpacked whole
  for file in "$target/$kind-files"/*.aar; do
    dir="$target/${kind}s/$(basename "$file" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"; extract "$file" "$dir"
  done
done
packages=()
args=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -f "$dir/classes.jar" ] && extract "$dir/classes.jar" "$target/classes"
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && extract "$lib" "$target/classes"; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  rm -rf "${res:?}/$name"; mkdir -p "$res/$name"
  for folder in "$dir"/res/*/; do
    # folders for API 30 and newer name framework resources that API 29's framework-res lacks
    if [[ $(basename "$folder") =~ -v([0-9]+) ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then continue; fi
    cp -r "$folder" "$res/$name/"
  done
  find "$res/$name" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s/<!--.*?-->//gs;                                                   # comments out first
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;           # ids as items
    s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g; # percent dimens as fractions
    if (/<declare-styleable/) {                                          # one plain attr per name
      s{(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)}{
        my ($open, $body, $close) = ($1, $2, $3); my %seen;
        $body =~ s/(<attr\b[^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"/$1/g;
        $body =~ s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]+")/$1$2/g;
        $body =~ s{<attr\b[^>]*?name="([^"]+)"[^>]*?/>\s*}{$seen{$1}++ ? "" : $&}ge;
        "$open$body$close" }gse;
    }'
  find "$res/$name" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'  # layouts' @id/ references as @+id/
  args+=(-S "$res/$name")
done
for dir in "$target"/test-aars/*/; do
  [ -f "$dir/classes.jar" ] && extract "$dir/classes.jar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I "$framework" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=moye.sine.market
PROPS
touch "$stamp"
