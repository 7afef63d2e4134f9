#!/usr/bin/env bash
# Unpacks each library AAR, puts its classes beside ours, and links all resources with Debian's aapt:
# R.java for the app and for each library package, and the resource package Robolectric reads.
# Arguments: aapt, framework-res.apk, AAR folder, classes folder, R folder, resource apk, project folder.
set -euo pipefail
aapt=$1 framework=$2 aars=$3 classes=$4 rdir=$5 apk=$6 project=$7
res_args=() packages=()
mkdir -p "$classes" "$rdir"
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$classes/META-INF"
"$aapt" package -f -m --auto-add-overlay -M "$project/src/main/AndroidManifest.xml" -S "$project/src/main/res" \
    "${res_args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" -J "$rdir" -F "$apk"
