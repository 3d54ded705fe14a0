#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes into target/classes,
# and runs Debian's aapt over the app's resources, the stand-ins' resources and every AAR's res/,
# making R.java for each package and target/resources.ap_ for Robolectric.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
base=$(pwd)
out=${RES_OUT:-$base/target}
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-x"
res_args=(-S src/main/res -S stubs/res)
pkgs=(com.xuexiang.xui)
for aar in "$base"/target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/aar-x/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd "$out/classes" && jar xf "$dir/classes.jar")
        rm -rf "$out/classes/META-INF"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
EOF
