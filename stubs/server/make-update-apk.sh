# Stand-in for the app's backend server: remakes update.apk, the placeholder update file it offers (not a real APK; same bytes every run): sh stubs/server/make-update-apk.sh
cd "$(dirname "$0")" && { printf 'InStock 2.1.0-staging: placeholder update served by the stand-in server (stubs.server.StubServer), not an installable APK.\n'; seq 1 1500 | sed 's/^/line /'; } | gzip -n -9 > update.apk
