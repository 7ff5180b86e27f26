# Makes R (app, xldutils and every library package) and the resource apk that Robolectric reads, with Debian aapt.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; P=""
for f in $T/aar/*.aar; do
  d=${f%.aar}; mkdir -p $d; (cd $d && unzip -qo ../../../$f)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:}:com.dralalia.xldutils -F $T/resources.ap_
rm -f $T/generated-sources/r/com/brilalio/payxsj/Manifest.java  # the code keeps its own Manifest class
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brilalio.payxsj
EOP
