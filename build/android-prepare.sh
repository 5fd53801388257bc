#!/bin/sh
# Unpacks the support-library AARs onto the class path and runs Debian's aapt over src/main/res and the AARs' res,
# making R for com.ixrano.user and each support library, and the resource apk that Robolectric reads.
set -eu
BASE=$1
OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$OUT/generated-sources/r

extract() { # zip-file dest-dir
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

# 1. unpack AARs; their classes go straight into the compile/test output folders
for kind in main test; do
  if [ $kind = main ]; then src=$OUT/aar-files; dst=$OUT/aar; cls=$OUT/classes
  else src=$OUT/aar-test-files; dst=$OUT/aar-test; cls=$OUT/test-classes; fi
  [ -d "$src" ] || continue
  for f in "$src"/*.aar; do
    d=$dst/$(basename "$f" .aar)
    if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; extract "$f" "$d"; touch "$d/.unpacked"
    fi
    [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$cls"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$cls"; done
  done
done

# 2. aapt. -S order = priority (leftmost wins): app, then AARs dependents-first
AARS=$OUT/aar
AAR_ORDER="design appcompat-v7 recyclerview-v7 cardview-v7 transition support-v4 \
support-media-compat support-fragment support-core-ui support-core-utils \
coordinatorlayout drawerlayout viewpager swiperefreshlayout slidingpanelayout \
customview asynclayoutinflater animated-vector-drawable support-vector-drawable \
support-compat"
ordered=""
for a in $AAR_ORDER; do
  [ -d "$AARS/com.android.support.$a" ] && ordered="$ordered com.android.support.$a"
done
for d in "$AARS"/*/; do
  a=$(basename "$d")
  case " $ordered " in *" $a "*) ;; *) ordered="$ordered $a";; esac
done
set -- package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -J "$GEN" -F "$OUT/resources.ap_" -S "$BASE/src/main/res"
[ -d "$BASE/src/main/assets" ] && set -- "$@" -A "$BASE/src/main/assets"
extra=""
for a in $ordered; do
  [ -d "$AARS/$a/res" ] && set -- "$@" -S "$AARS/$a/res"
  if [ -s "$AARS/$a/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$AARS/$a/AndroidManifest.xml" | head -n 1)
    case ":$extra:" in *":$pkg:"*) ;; *) [ -n "$pkg" ] && extra="${extra:+$extra:}$pkg";; esac
  fi
done
[ -n "$extra" ] && set -- "$@" --extra-packages "$extra"
rm -rf "$GEN"; mkdir -p "$GEN"
echo "$AAPT $*" > "$OUT/aapt-command.txt"
"$AAPT" "$@"
