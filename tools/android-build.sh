#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here, run by the pom before compiling:
# unpacks every AAR (classes onto the class path, res and manifest kept), rewrites the libraries'
# res into a form Debian's aapt reads, merges the manifests, runs aapt for R and the resource apk,
# and writes the config through which Robolectric finds them.
set -euo pipefail
target=$(cd "$1" && pwd)
top=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars="$target/aars"
res_dirs=(-S "$top/src/main/res")
packages=()
for aar in "$aars"/main/*.aar "$aars"/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  classes="$target/classes"; [[ $aar == */test/* ]] && classes="$target/test-classes"
  mkdir -p "$classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -d "$classes"
  done
  [[ $aar == */test/* ]] && continue
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages+=("$package")
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#@id/#@+id/#g' {} +
    res_dirs+=(-S "$dir/res")
  fi
done

# Merged manifest: the app's, with each library's application components and ${applicationId}.
python3 - "$top/src/main/AndroidManifest.xml" "$target/AndroidManifest.xml" "$aars"/unpacked/*/AndroidManifest.xml <<'PY'
import sys, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
app = ET.parse(sys.argv[1])
package = app.getroot().get('package')
application = app.getroot().find('application')
merged = {c.get(A + 'name'): c for c in application}
for path in sys.argv[3:]:
    lib = ET.parse(path).getroot()
    for child in (lib.find('application') or []):
        name = child.get(A + 'name')
        if name.startswith('.'):
            child.set(A + 'name', lib.get('package') + name)
        for element in child.iter():
            for key in [k for k in element.keys() if k.startswith('{http://schemas.android.com/tools}')]:
                del element.attrib[key]
        if child.get(A + 'name') in merged:
            merged[child.get(A + 'name')].extend(list(child))
        else:
            merged[child.get(A + 'name')] = child
            application.append(child)
text = ET.tostring(app.getroot(), encoding='unicode').replace('${applicationId}', package)
open(sys.argv[2], 'w').write(text)
PY

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  --extra-packages "$extra" -M "$target/AndroidManifest.xml" "${res_dirs[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$target/AndroidManifest.xml
android_custom_package=germs.sifrnet.clinicmobileapp
PROPS
