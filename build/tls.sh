#!/usr/bin/env bash
# Makes the replacement server's TLS key (for every host name in stubs/hosts) and the trust store
# the test JVM uses, under <build dir>/stub-tls. Done once per build dir.
set -euo pipefail
out=$1/stub-tls
root=$(cd "$(dirname "$0")/.." && pwd)
[ -f "$root/stubs/hosts" ] || exit 0
[ "$out/server.jks" -nt "$root/stubs/hosts" ] && exit 0
rm -rf "$out"; mkdir -p "$out"
san=$(awk '!/^#/ && NF > 1 {for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' "$root/stubs/hosts" | sed 's/,$//')
keytool -genkeypair -keystore "$out/server.jks" -storepass changeit -keypass changeit -alias stub \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext "SAN=$san" >/dev/null 2>&1
keytool -exportcert -keystore "$out/server.jks" -storepass changeit -alias stub -file "$out/stub.crt" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$out/trust.jks" -storepass changeit -alias stub -file "$out/stub.crt" >/dev/null 2>&1
