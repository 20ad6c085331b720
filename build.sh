#!/usr/bin/env bash
# Builds the stand-in server and the plug-in, and runs the tests. The MySQL tests need MariaDB on
# this machine: it is installed from Debian's packages where it is missing, started, and given the
# database and user that the tests name (acore / acore / acore).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent 2>/dev/null; then
    service mariadb start
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS acore;
    CREATE USER IF NOT EXISTS 'acore'@'localhost' IDENTIFIED BY 'acore';
    GRANT ALL ON acore.* TO 'acore'@'localhost';"
mvn -B verify
