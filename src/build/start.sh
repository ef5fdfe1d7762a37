#!/usr/bin/env bash
# Starts the app the way README says: the stand-in backend on loopback, then the launcher, which
# puts the recordings of DIR on the phone, starts the main screen and prints what it shows.
# usage: bash src/build/start.sh DIR ["Name=+15550001;Other=+15550002"]
set -euo pipefail
cd "$(dirname "$0")/../.."
mkdir -p target
java stubs/backend/BackendServer.java > target/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
mvn -B -q test -Dtest=Launcher \
    -Drecordings="$(cd "${1:-.}" && pwd)" -Dcontacts="${2:-}"
