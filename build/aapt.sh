#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1) and write Robolectric's test config.
# Run from the project root (exec-maven-plugin does, in generate-sources).
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=target/aars
OUT_R=target/generated-sources/r
APK=target/app.ap_
mkdir -p "$OUT_R" target/test-classes/com/android/tools

# unzip each AAR copied by maven-dependency-plugin (copy-dependencies) into its own folder
unpack() { # $1=dir of .aar files, $2=dest root
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -qo "$f" -d "$d"; else (cd "$d" && jar xf "$OLDPWD/$f"); fi
    # aapt v1 vs aapt2-era library res: <id name=".."/> -> <item type="id" ../>; no format= on android: attrs
    if [ -d "$d/res" ]; then find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +; fi
    # forward references to ids declared later in the same layout: "@id/x" -> "@+id/x"
    if [ -d "$d/res" ]; then find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +; fi
  done
}
unpack target/aar-files "$AARS"
unpack target/test-aar-files target/test-aars

# android: attrs that libraries use but API 29 lacks (e.g. lStar, API 31):
#  <attr name="android:X"/> in a declare-styleable -> local attr android_X (same R.styleable field name)
#  <item name="android:X">..</item> in a style -> dropped
fw_attrs=target/framework-attrs.txt
[ -s "$fw_attrs" ] || aapt dump resources "$FRAMEWORK" | grep -o ' android:attr/[A-Za-z_]*' | sed 's/.*\///' | sort -u > "$fw_attrs"
for x in $(cat "$AARS"/*/res/values*/*.xml 2>/dev/null | grep -oE 'name="android:[A-Za-z_]+"' | sed 's/name="android://;s/"//' | sort -u | grep -vxFf "$fw_attrs" || true); do
  echo "aapt.sh: android:$x is not in API 29: rewriting it in library res" >&2
  grep -rlE "\"android:$x\"" "$AARS"/*/res | xargs -r sed -i \
    -e "s#<attr name=\"android:$x\"\\s*/>#<attr name=\"android_$x\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>#g" \
    -e "s#<item name=\"android:$x\">[^<]*</item>##g"
done

# stubs/res: resources of the stand-in libraries (AgentWeb's error page)
res_args=(-S src/main/res -S stubs/res)
# com.mimevio.infomercial: a library of the app whose files read its own R; com.just.agentweb: a stand-in's R
pkgs=(com.mimevio.infomercial com.just.agentweb)
for d in "$AARS"/*/; do
  d=${d%/}
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  res_args+=(-S "$d/res")
  pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -I "$FRAMEWORK" -J "$OUT_R" -F "$APK"

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$APK
PROPS
