#!/usr/bin/env bash
# Run by Maven (libs module, generate-sources) after the AARs are copied into target/aar:
# unpacks each, puts its classes.jar into target/classes, compiles the app's resources with every AAR's res/
# through Debian's aapt into R classes and target/app.ap_, and writes the test_config.properties
# through which Robolectric reads that package.
set -euo pipefail
cd "$(dirname "$0")"
top=$(cd .. && pwd)
out=$(pwd)/target
gen=$out/generated-sources/r
mkdir -p "$out/classes/com/android/tools" "$gen"
app=dk.tallazo.tv2regionerne
# Every R package that the code imports.
packages="$app.core_ui:$app.shared_entities:$app.feature_module_page:$app.feature_player_page:$app.feature_search"
packages="$packages:$app.feature_settings:$app.feature_push_notification"
res=()
for file in "$out"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt 1 reads no <id name="x"/> in values; it reads the same as an item of type id.
    find "$aar/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$aar/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
  fi
done
# The app's assets (text styles, fonts) go into the package that Robolectric reads.
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" "${assets[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk -F "$out/app.ap_"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
