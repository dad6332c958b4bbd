#!/usr/bin/env bash
# Android build steps Maven cannot do itself (called from pom.xml at generate-sources):
# puts the classes of the AARs Maven resolved on the class path, compiles the resources
# with aapt together with the AARs' resources, and generates R for every package.
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
app=com.telletix.mall
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() { # aar list, destination of its classes
  tr ':' '\n' < "$1" | grep '\.aar$' | while read -r aar; do
    d=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      unzip -q -o "$aar" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x "META-INF/*" -d "$2" 2>/dev/null || true
      done
      fix_res "$d"
    fi
    echo "$d"
  done
}

# aapt (Android 10) reads neither newer value forms nor attributes newer than its framework.
fix_res() {
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -exec \
    sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  find "$1/res" -name '*.xml' -exec sed -i -E \
    -e 's#<attr name="android:lStar"[^>]*/>##g' -e 's#[[:space:]]android:lStar="[^"]*"##g' {} +
  # constraintlayout: android: attributes carry no format, and each attr is declared once.
  find "$1/res" -path '*/values*' -name '*.xml' -exec \
    sed -i -E -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
  find "$1/res" -path "*/values*" -name "*.xml" -exec python3 "$base/build/dedup_attrs.py" {} +
}

main_aars=$(unpack "$t/aar/main.txt" "$t/classes")
test_aars=$(unpack "$t/aar/test.txt" "$t/test-classes")

res=(-S "$base/src/main/res")
pkgs=""
for d in $main_aars; do
  case "$d" in */support-*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs $p"
done

if [ ! -f "$t/resources.ap_" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$t/resources.ap_" | head -1)" ]; then
  rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
    "${res[@]}" -J "$t/generated-sources/r" -F "$t/resources.ap_"
  r=$t/generated-sources/r/${app//.//}/R.java
  # nested classes open to the per-package R classes below
  sed -i -e 's/public final class R {/public class R {/' -e 's/public static final class /public static class /' "$r"
  # core's widgets read the API 31 attribute android:lStar, dropped above: its index is core's lStar
  sed -i 's/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' "$r"
  classes=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$r")
  for p in com.quavovik.shop com.telletix.mall.login com.telletix.mall.pay com.telletix.mall.share com.telletix.mall.splash $pkgs; do
    [ "$p" = "$app" ] && continue
    dir=$t/generated-sources/r/${p//.//}; mkdir -p "$dir"
    { echo "package $p;"; echo "public final class R {"
      for c in $classes; do
        # a nested class the sources hold as R\$<class>.java stays theirs
        [ -f "$base/src/main/java/${p//.//}/R\$$c.java" ] && continue
        echo "    public static final class $c extends $app.R.$c {}"
      done
      echo "}"; } > "$dir/R.java"
  done
fi

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$app
PROPS
