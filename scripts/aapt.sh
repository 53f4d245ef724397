#!/usr/bin/env bash
# Unpacks the AARs that `mvn dependency:copy@aars` put in target/aar, then generates R (Debian's aapt) from the app's res and every unpacked AAR's res, the resource apk, and
# the test_config.properties that Robolectric reads. Run before `mvn test` (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
out=target/generated-sources/r
mkdir -p "$out" target/test-classes/com/android/tools
for f in target/aar/*.aar; do
  [ -d "${f%.aar}" ] || unzip -q -o "$f" -d "${f%.aar}"
done
res=(-S src/main/res)
pkgs=(com.eldaza.chezhubang.android.base.widgets cn.bertsir.zbar)
for dir in target/aar/*/; do
  # androidx.core's res repeat support-compat's: its R is made from those.
  [ -d "$dir/res" ] && [[ $dir != */androidx.* ]] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$dir/res" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$out" -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$top/target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.seldalix.tongchengyixue
PROPS
