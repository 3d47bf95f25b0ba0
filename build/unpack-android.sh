#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml). Maven puts no AAR on a class path, so
# this unpacks the libraries that maven-dependency-plugin copied into target/android-libs: their
# classes go to target/classes, and Debian's aapt links their resources with the app's into
# target/app.apk and writes the R classes of every library package. Robolectric loads that APK
# through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
libs=target/android-libs
res=target/android-res
gen=target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

if [ ! -f target/.android-unpacked ] || [ pom.xml -nt target/.android-unpacked ]; then
    rm -rf "$res"
    mkdir -p target/classes "$res"
    for lib in "$libs"/*; do
        name=$(basename "$lib")
        case "$lib" in
        *.jar) unzip -qo "$lib" -d target/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' ;;
        *.aar)
            dir="$res/${name%.aar}"
            unzip -qo "$lib" -d "$dir"
            [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
            for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes; done
            if [ -d "$dir/res" ]; then
                # aapt 1 knows neither aapt 2's <id name=".."/> nor API 31's android:lStar.
                find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
            fi
            ;;
        esac
    done
    touch target/.android-unpacked
fi

res_args=()
packages=()
for dir in "$res"/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

# API 29's framework-res lacks API 31's android:dataExtractionRules: aapt links a copy without it.
sed '/android:dataExtractionRules/d' src/main/AndroidManifest.xml > target/AndroidManifest.xml
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-crunch -M target/AndroidManifest.xml -S src/main/res \
    "${res_args[@]}" -I "$framework" -J "$gen" --extra-packages "$extra" -F target/app.apk
# The committed src/main/java/com/example/R.java stays the app's R.
rm -f "$gen/com/example/R.java"

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/app.apk
android_custom_package=com.example
PROPS
