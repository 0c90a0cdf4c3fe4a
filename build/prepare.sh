#!/usr/bin/env bash
# Build step run by Maven before compiling (generate-sources): unpacks the AARs that
# dependency:copy put in target/aars, compiles the resources with Debian's aapt into the R
# classes and the resource apk that Robolectric reads, copies the sources that are in the build
# (src/main/java less build/excluded.txt) and compiles the native stand-ins in stubs/native.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs and jars: their classes merged into target/libs/classes (build/libs's artifact; the
#    test-only ones into target/test-libs), their res/ through the pre-pass below.
rm -rf $T/aar $T/aar-res $T/libs/classes $T/test-libs
mkdir -p $T/aar $T/aar-res $T/libs/classes $T/test-libs
packages=()
for lib in $T/aars/*; do
  name=$(basename "$lib"); name=${name%.*}
  dest=$T/libs/classes
  case "$name" in monitor-*) dest=$T/test-libs ;; esac
  case "$lib" in *.jar) unzip -qq -o "$lib" -d "$dest" ; continue ;; esac
  unzip -qq -o "$lib" -d "$T/aar/$name"
  for jar in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$dest" ; fi
  done
  if [ -d "$T/aar/$name/res" ] && [ -n "$(ls -A "$T/aar/$name/res")" ]; then
    cp -r "$T/aar/$name/res" "$T/aar-res/$name"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)")
  fi
done

# Pre-pass: what the API 29 aapt cannot read in newer library resources.
python3 - "$T/aar-res" <<'EOF'
import glob, os, re, shutil, sys
root = sys.argv[1]
for d in glob.glob(root + '/*/*-v3[0-9]') + glob.glob(root + '/*/*-v3[0-9]-*'):
    shutil.rmtree(d)  # resources for API 30 and later, which the API 29 framework lacks
macros = {}
for f in glob.glob(root + '/*/values*/*.xml'):
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[name] = value
for f in glob.glob(root + '/*/*/*.xml'):
    text = open(f, encoding='utf-8').read()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    # an android: attribute that a styleable gives a format, and an @id that no @+id declares yet
    new = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', new)
    new = re.sub(r'<attr name="(android:\w+)" format="[^"]*"', r'<attr name="\1"', new)
    new = new.replace('"@id/', '"@+id/')
    new = re.sub(r'\s*<attr name="android:lStar"/>', '', new)  # API 31
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
EOF

# 2. Resources: R classes for the app and each library package, and the apk Robolectric reads.
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
libres=()
for d in $T/aar-res/*; do libres+=(-S "$d"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^$' | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" "${assets[@]}" \
  --extra-packages "$extra" -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_
# androidx.core reads the styleable index of android:lStar (API 31), which the pre-pass drops: it
# reads the index of the library's own lStar attribute instead.
for r in $(grep -rl 'ColorStateListItem_lStar = ' $T/generated-sources/r); do
  sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' "$r"
done
mkdir -p $T/generated-test-resources/com/android/tools
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=ai.vocal.remover.splitter
EOF

# 3. Sources in the build: src/main/java less the files still listed in build/excluded.txt.
rm -rf $T/generated-sources/main && mkdir -p $T/generated-sources/main
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
grep -v '^\s*\(#\|$\)' build/excluded.txt | sort > $T/excluded-sorted.txt || true
comm -23 $T/all-sources.txt $T/excluded-sorted.txt | while read -r f; do
  mkdir -p "$T/generated-sources/main/$(dirname "$f")"
  ln -sf "$PWD/src/main/java/$f" "$T/generated-sources/main/$f"
done

# 4. Native stand-ins: each stubs/native/<Name>.c becomes lib<Name>.so on java.library.path.
mkdir -p $T/native
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
for c in stubs/native/*.c; do
  if [ ! -f "$c" ]; then continue; fi
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c" -lm
done
