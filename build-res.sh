#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the support library AARs, puts their classes on the
# class paths and builds R and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd target
res=()
for kind in main test; do
    dest=classes; [ "$kind" = test ] && dest=test-classes
    mkdir -p "$dest"
    for aar in aars/$kind/*.aar; do
        dir=aar/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
        if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res+=(-S "$dir/res")
        fi
    done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.transition:android.support.coordinatorlayout:android.support.v7.cardview:android.support.v7.recyclerview \
    -J generated-sources/r -F resources.ap_
