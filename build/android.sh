#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project's root: what the Android Gradle plugin would
# do. Unpacks the AARs that maven-dependency-plugin copied into target/aar/{main,test}, links R
# with Debian's aapt, and makes the certificate and trust store of the stub server in stubs/server.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=()
packages=()
for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    for aar in $t/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
        if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # Debian's aapt rejects the short <id name="x"/> form.
            find "$dir/res" -path '*values*' -name '*.xml' \
                -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_

if [ ! -f $t/https/trust.jks ]; then
    rm -rf $t/https && mkdir -p $t/https
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=content.example \
        -ext SAN=dns:content.example,dns:api.example -storetype PKCS12 \
        -keystore $t/https/server.p12 -storepass changeit
    keytool -exportcert -rfc -alias server -keystore $t/https/server.p12 -storepass changeit \
        -file $t/https/server.pem
    keytool -importcert -noprompt -alias server -file $t/https/server.pem -storetype JKS \
        -keystore $t/https/trust.jks -storepass changeit
fi
