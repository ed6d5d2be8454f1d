#!/bin/bash
# Builds and runs the tests on Robolectric; `start` prints only the screen.
set -eo pipefail
P="ivy aapt android-framework-res unzip"
dpkg -s $P &>/dev/null || { apt-get update && apt-get install -y $P; }
B=build
rm -rf $B; mkdir -p $B/main
java -jar /usr/share/java/ivy.jar -cachepath $B/cp >$B/ivy.log
# AAR classes, and an R class per package: own ids, R.txt's styleables
for a in $(grep -o '[^:]*\.aar' $B/cp | sort -u); do
  d=$B/aar-$(basename $a .aar); unzip -qo $a -d $d
  [ -s $d/R.txt ] || continue
  p=$(grep -oP 'package="\K[^"]*' $d/AndroidManifest.xml); mkdir -p $B/r/$p
  awk -v p=$p -v i=$((n++ * 4096 + 2130706432)) 'BEGIN { print "package " p "; public class R {" }
    $2 != t { print (t ? "}" : "") "public static class " (t = $2) " {" }
    { print "public static " $1 " " $3 " = " ($1 == "int[]" ? substr($0, index($0, "{")) : $2 == "styleable" ? $4 : ++i) ";" }
    END { print "}}" }' $d/R.txt >$B/r/$p/R.java
done
C=$(echo $B/aar-*/classes.jar $(grep -o '[^:]*\.jar' $B/cp) | tr ' ' :)
kotlinc() { java -cp $C org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -Xplugin=$(grep -o '[^:]*compose-compiler[^:]*' $B/cp) -no-stdlib -cp $C:$B/main "$@"; }
kotlinc -d $B/main src/main/java
javac -d $B/main $(find src/main $B/r -name '*.java')
kotlinc -d $B/test src/test/java
aapt package -M src/main/AndroidManifest.xml -S src/main/res -I /usr/share/android-framework-res/framework-res.apk -F $B/app.apk
java -Drobolectric.usePreinstrumentedJars=false -cp $B/test:$B/main:src/test/resources:$C org.junit.runner.JUnitCore \
  com.example.collecttelemetry.MainActivityTest | sed -n "${1:+s/.*screen: //}p"
