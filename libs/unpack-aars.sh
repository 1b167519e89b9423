#!/usr/bin/env bash
# Unpacks each AAR that copy-dependencies put under target/aar/<artifact>/: its classes go into
# target/classes (this module's jar), its res and manifest stay beside it for aapt v1, which needs
# three rewrites of library res first.
set -euo pipefail
cd target
mkdir -p classes
for aar in aar/*/*.aar; do
    dir=$(dirname "$aar")
    [ -f "$dir/.unpacked" ] && continue
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/MANIFEST.MF'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes -x 'META-INF/MANIFEST.MF'
    done
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.unpacked"
done
