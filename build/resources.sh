#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): puts each AAR's classes on the class path
# and links the app's and the AARs' resources with Debian's aapt2 into R and target/resources.ap_.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-classes $T/test-classes $T/aar-x $T/aapt $T/r-tmp $T/generated-sources/r

extract() { # aar, classes dirs...
  local aar=$1 name out; shift; name=$(basename "$aar" .aar)
  local d=$T/aar-x/$name
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for out in "$@"; do
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*' >/dev/null 2>&1 || true; done
    done
    touch "$d/.done"
  fi
}
for a in $T/aars/main/*.aar; do extract "$a" $T/classes $T/aar-classes; done
for a in $T/aars/test/*.aar; do [ -f "$T/aars/main/$(basename "$a")" ] || extract "$a" $T/test-classes; done

RES=() PKGS=()
for a in $T/aars/main/*.aar; do
  name=$(basename "$a" .aar); d=$T/aar-x/$name
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f $T/aapt/$name.zip ] || aapt2 compile --dir "$d/res" -o $T/aapt/$name.zip
    RES+=(-R $T/aapt/$name.zip)
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf $T/r-tmp; mkdir -p $T/r-tmp
aapt2 link --auto-add-overlay -I $FW --manifest src/main/AndroidManifest.xml \
  --extra-packages "$EXTRA" --java $T/r-tmp "${ASSETS[@]}" -o $T/resources.ap_ \
  "${RES[@]}" -R $T/aapt/app.zip
# copy R only when changed, so that javac does not rebuild everything each time
(cd $T/r-tmp && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$T/r-tmp/$f" "$T/generated-sources/r/$f"; then
    mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$T/r-tmp/$f" "$T/generated-sources/r/$f"
  fi
done
