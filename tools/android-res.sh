#!/usr/bin/env bash
# android-res.sh BASEDIR TARGET FRAMEWORK_RES_APK   (run by exec-maven-plugin)
# Needs bash, unzip, aapt + android-framework-res (Debian packages).
# 1. explodes the AARs listed in target/aar/{main,test}.txt (written by dependency:build-classpath)
# 2. AAR classes.jar + libs/*.jar -> target/classes (main AARs) or target/test-classes (test-only AARs)
# 3. aapt 1: app res first, then AAR res in Maven order; R.java for the app, for cn.com.privemex
#    (the base library's R) and for every AAR package with a non-empty R.txt; assets;
#    target/resources.ap_ for Robolectric.
set -euo pipefail
basedir=$1; target=$2; framework=$3
aar_dir=$target/aar; r_out=$target/generated-sources/r
mkdir -p "$aar_dir/exploded" "$target/classes" "$target/test-classes" "$r_out"

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t main_aars < <(read_list "$aar_dir/main.txt")
mapfile -t all_aars < <(read_list "$aar_dir/test.txt")
unjar() { unzip -q -o "$1" -d "$2"; }
# one dir per AAR path: two AARs can share a file name (runtime-1.1.1.aar)
exploded_dir() { echo "$aar_dir/exploded/$(basename "$1" .aar)-$(printf %s "$1" | md5sum | cut -c1-8)"; }
explode() {
  local dir; dir=$(exploded_dir "$1")
  if [ ! -f "$dir/.done" ]; then rm -rf "$dir"; mkdir -p "$dir"; unjar "$1" "$dir"; touch "$dir/.done"; fi
}
extract_classes() {  # exploded dir, class output dir
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do if [ -f "$jar" ]; then unjar "$jar" "$2"; fi; done
  rm -f "$2/META-INF/MANIFEST.MF"
}

res_args=(); pkgs=(cn.com.privemex)
for aar in "${main_aars[@]}"; do
  explode "$aar"; dir=$(exploded_dir "$aar")
  extract_classes "$dir" "$target/classes"
  # AndroidX AARs give classes only: their resources clash with the support library's
  case "$aar" in */androidx/*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case " ${pkgs[*]} " in *" $pkg "*) ;; *) pkgs+=("$pkg") ;; esac
  fi
done
for aar in "${all_aars[@]}"; do
  case " ${main_aars[*]:-} " in *" $aar "*) continue ;; esac
  explode "$aar"; extract_classes "$(exploded_dir "$aar")" "$target/test-classes"
done

asset_args=(); if [ -d "$basedir/src/main/assets" ]; then asset_args=(-A "$basedir/src/main/assets"); fi
extra=$(IFS=:; echo "${pkgs[*]}")
rm -f "$target/resources.ap_"
aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$basedir/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" -J "$r_out" -F "$target/resources.ap_"
echo "aapt: $((${#res_args[@]} / 2)) AAR res dirs, R for ${#pkgs[@]} extra packages -> $target/resources.ap_"
