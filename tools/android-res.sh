#!/bin/bash
# Maven's generate-sources step: puts the AARs' classes on the class path, mends their res/ for
# Debian's aapt (v1), and makes R for the app and for every library package in one aapt run (with the app's assets).
set -e
T=target; S=(); P=""
mkdir -p $T/classes $T/gen
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  # The classes keep their META-INF (kotlinc finds Kotlin top-level functions through its *.kotlin_module files);
  # unzip says 11 when a jar has no manifest to leave out.
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2 forms that aapt v1 can't read: <id name=".."/>, androidx.core's android:lStar, and a format
    # given again to a framework attribute in a styleable (constraintlayout's android:translationX), and a
    # <dimen> given as a bare number or a fraction (Braze's 4, material's 30%).
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' \
      -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name=("[^"]*")>([0-9.]+%?)</dimen>#<item name=\1 type="dimen" format="float|fraction">\2</item>#g' {} +
    # material's <macro>s: aapt v1 knows neither the tag nor @macro/ references, so each value goes in its place.
    m=$(find "$d/res" -path '*values*' -name '*.xml' -exec sed -n -E \
      's#^\s*<macro name="([^"]+)">([^<]*)</macro>\s*$#s|@macro/\1([<"])|\2\\1|g#p' {} +)
    if [ -n "$m" ]; then find "$d/res" -name '*.xml' -exec sed -i -E -e "$m" -e '/<macro name=/d' {} +; fi
    # Resources for API 30 and later use framework names that Android 10's framework-res lacks: left out.
    # Layouts that name an id before the view that makes it (@id/ before @+id/): aapt v1 wants @+id/ there.
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[0-9]' -exec rm -rf {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J $T/gen -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${S[@]}" \
  --extra-packages "${P#:}" -I "$1" -F $T/resources.ap_
