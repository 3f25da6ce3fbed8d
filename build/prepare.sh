#!/usr/bin/env bash
# Prepares what Maven cannot: copies the Android libraries of build/aars.xml, runs Debian's aapt over the
# app's and the libraries' resources (R classes and the resource apk Robolectric reads), and merges the
# libraries' classes into target/aars.jar, which pom.xml puts on the classpath. Run before mvn.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if [ ! -d $T/aars ] || [ build/aars.xml -nt $T/aars ]; then
    mvn -q -B -f build/aars.xml dependency:copy-dependencies -DoutputDirectory=$PWD/$T/aars
    touch $T/aars
fi
python3 - <<'PY'
import glob, os, re, shutil, zipfile
t = "target"
lib = os.path.join(t, "libs")
shutil.rmtree(lib, ignore_errors=True)
os.makedirs(lib)
packages = []
with zipfile.ZipFile(os.path.join(t, "aars.jar.tmp"), "w") as out:
    seen = set()
    for path in sorted(glob.glob(os.path.join(t, "aars", "*"))):
        if not os.path.isfile(path):
            continue
        name = os.path.basename(path)
        jars = [path]
        if name.endswith(".aar"):
            folder = os.path.join(lib, name[:-4])
            zipfile.ZipFile(path).extractall(folder)
            manifest = open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8").read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            for values in glob.glob(os.path.join(folder, "res", "values*", "*.xml")):
                text = open(values, encoding="utf-8").read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    open(values, "w", encoding="utf-8").write(fixed)
            jars = [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar"))
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry not in seen and not entry.endswith("/") and not entry.startswith("META-INF/"):
                        seen.add(entry)
                        out.writestr(entry, z.read(entry))
os.replace(os.path.join(t, "aars.jar.tmp"), os.path.join(t, "aars.jar"))
open(os.path.join(lib, "packages.txt"), "w").write(":".join(sorted(set(packages))))
PY
rm -rf $T/generated-sources/r $T/assets
mkdir -p $T/generated-sources/r $T/assets $T/test-config/com/android/tools
resources=(-S src/main/res)
for res in $T/libs/*/res; do resources+=(-S "$res"); done
for assets in $T/libs/*/assets; do cp -r "$assets"/. $T/assets/; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" -I $FRAMEWORK \
    --extra-packages "$(cat $T/libs/packages.txt)" -J $T/generated-sources/r -F $T/resources.ap_ -A $T/assets
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.calmemex.dyjtgcs
PROPS
