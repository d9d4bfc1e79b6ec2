#!/usr/bin/env bash
# Run by Maven in generate-sources with the AAR paths: unpacks each AAR's classes, links
# src/main/res with the AARs' res/ through Debian's aapt into target/app.apk, writes R for the
# app and for each library package, and makes the hosts file and key store the tests run with.
set -euo pipefail
cd "$(dirname "$0")"
T=target
APP=com.valrinor.allinonesocialnetwork
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/gen && mkdir -p $T/aar $T/gen $T/classes $T/test-classes/com/android/tools

res=() packages=()
IFS=: read -ra aars <<< "${1:-}"
for aar in "${aars[@]}"; do
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
find $T/aar -path '*/res/*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' -e 's/"@id\//"@+id\//g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I $FRAMEWORK -J $T/gen -F $T/app.apk
R=$T/gen/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
types=$(sed -n 's/.*public static class \([a-z_]*\) .*/\1/p' "$R")
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$p" = "$APP" ] && continue
    mkdir -p "$T/gen/${p//.//}"
    {
        echo "package $p;"
        echo "public final class R {"
        for t in $types; do echo "    public static class $t extends $APP.R.$t {}"; done
        echo "}"
    } > "$T/gen/${p//.//}/R.java"
done
printf "android_resource_apk=%s\nandroid_merged_manifest=%s\n" "$(pwd)/$T/app.apk" "$(pwd)/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties

# The code's own host names resolve to this machine when the JVM runs with this hosts file, and
# the key store both serves the local https replacements and is trusted by the client side.
hosts="downloader-api.example www.facebook.com m.facebook.com fb.watch twitter.com www.instagram.com vm.tiktok.com vt.tiktok.com www.tiktok.com"
for h in $hosts; do echo "127.0.0.1 $h"; done > $T/hosts
if [ ! -f $T/hosts.jks ]; then
    keytool -genkeypair -keystore $T/hosts.jks -storepass changeit -keypass changeit -alias hosts \
        -keyalg RSA -validity 3650 -dname CN=localhost \
        -ext "SAN=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)dns:localhost" 2>/dev/null
fi
