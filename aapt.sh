#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project dir, with the build
# directory as its argument, after maven-dependency-plugin copied the compile/runtime AARs to
# BUILD/aar/ and the test-only AARs to BUILD/aar-test/.
#  1. unpacks each AAR and puts its classes.jar contents in BUILD/classes
#     (test AARs: BUILD/test-classes), so javac and surefire see them;
#  2. runs aapt: R.java for the manifest package, for `app` and for every AAR's
#     package (same ids), and BUILD/resources.ap_ (compiled res + manifest + assets);
#  3. writes com/android/tools/test_config.properties, by which Robolectric finds them.
set -eu
T=${1:-$PWD/target}
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
unaar() {  # unaar AAR CLASSDIR: unzip AAR to AAR-minus-.aar/, its classes.jar to CLASSDIR
  rm -rf "${1%.aar}"; unzip -qo "$1" -d "${1%.aar}"; unzip -qo "${1%.aar}/classes.jar" -d "$2"
}
res="-S src/main/res" pkgs=app
for a in $T/aar/*.aar; do
  unaar "$a" $T/classes; d=${a%.aar}
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  if [ -d "$d/res" ]; then  # aapt v1 knows <item type="id" name=".."/>, not <id name=".."/>
    sed -i 's|<id name=|<item type="id" name=|' "$d"/res/values*/*.xml
    res="$res -S $d/res"
  fi
done
for a in $T/aar-test/*.aar; do unaar "$a" $T/test-classes; done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  $res -A src/main/assets \
  --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=cn.galvelor.kyyy
PROPS
